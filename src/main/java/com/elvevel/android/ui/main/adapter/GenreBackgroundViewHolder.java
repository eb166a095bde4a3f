package com.elvevel.android.ui.main.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.l1_2;

import app.binding.HeaderBinding;

/**
 * Uses the same HeaderBinding as GenreViewHolder but also exposes its right layout as the
 * background.
 */
public final class GenreBackgroundViewHolder extends l1_2 {
    public final TextView genres;
    public final LinearLayout background;

    public GenreBackgroundViewHolder(HeaderBinding headerBinding) {
        super(headerBinding.leftLayout);
        TextView tvGenres = headerBinding.labelText;
        this.genres = tvGenres;
        LinearLayout linearBackground = headerBinding.rightLayout;
        this.background = linearBackground;
    }
}
