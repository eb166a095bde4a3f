/*
 * Keeps the label TextView from a HeaderBinding, using the binding's left layout as the root view
 * of the row.
 */
package com.elvevel.android.ui.main.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.l1_2;

import app.binding.HeaderBinding;

public final class GenreViewHolder extends l1_2 {
    public final TextView genres;

    public GenreViewHolder(HeaderBinding headerBinding) {
        super(headerBinding.leftLayout);
        TextView tvGenres = headerBinding.labelText;
        this.genres = tvGenres;
    }
}
