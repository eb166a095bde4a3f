/*
 * Holds the poster ImageView and the clickable ConstraintLayout of one movie row, taken from a
 * WebViewBinding whose root becomes the row view.
 */
package com.elvevel.android.ui.main.adapter;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.l1_2;

import web.WebViewBinding;

public final class MovieViewHolder2 extends l1_2 {
    public final ImageView posterImage;
    public final ConstraintLayout constraintItemMovie;

    /**
     * Both fields are cast, so a layout with other view types fails here with ClassCastException.
     */
    public MovieViewHolder2(WebViewBinding webViewBinding) {
        super(webViewBinding.getRoot());
        ImageView posterImage = (ImageView) webViewBinding.posterImage;
        this.posterImage = posterImage;

        ConstraintLayout constraintItemMovie = (ConstraintLayout) webViewBinding.constraintItemMovie;
        this.constraintItemMovie = constraintItemMovie;
    }
}
