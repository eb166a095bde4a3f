/*
 * Holds a movie item's poster image and its ConstraintLayout container, taken from a
 * WebViewBinding whose root becomes the holder's item view. Each field is cast and passed to a
 * helper check before it is stored.
 */
package com.elvevel.android.ui.main.adapter;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.l1_2;

import layouts.WebViewBinding;

public final class MovieViewHolder extends l1_2 {
    public final ImageView posterImage;
    public final ConstraintLayout itemContainer;

    public MovieViewHolder(WebViewBinding wpMovieItemBinding) {
        super(wpMovieItemBinding.getRoot());
        ImageView imageView = (ImageView) wpMovieItemBinding.posterImage;
        com.google.android.gms.internal.fido.b_2.e(imageView, "posterImage");
        this.posterImage = imageView;
        ConstraintLayout constraintLayout = (ConstraintLayout) wpMovieItemBinding.constraintItemMovie;
        com.google.android.gms.internal.fido.b_2.e(constraintLayout, "constraintItemMovie");
        this.itemContainer = constraintLayout;
    }
}
