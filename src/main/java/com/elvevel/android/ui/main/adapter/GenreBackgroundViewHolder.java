package com.elvevel.android.ui.main.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.l1_2;

import app.binding.HeaderBinding;

/**
 * Uses the same HeaderBinding as GenreViewHolder but also exposes linearBackground. Both views
 * must exist in that binding.
 */
public final class GenreBackgroundViewHolder extends l1_2 {
    public final TextView genres;
    public final LinearLayout background;

    public GenreBackgroundViewHolder(HeaderBinding headerBinding) {
        super(headerBinding.root);
        TextView tvGenres = headerBinding.tvGenres;
        this.genres = tvGenres;
        LinearLayout linearBackground = headerBinding.linearBackground;
        this.background = linearBackground;
    }
}
