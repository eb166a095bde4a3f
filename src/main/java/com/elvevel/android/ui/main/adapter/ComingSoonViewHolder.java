/*
 * Holds the six views of a coming-soon row, taken from a ReportBuilder whose root becomes the item
 * view. Each binding field is cast and then passed to b_2.e with its layout name before it is
 * stored. The fields map as follows: platform to the card, tertiary to the image, source to the
 * label, extra to the title, version to the genre and uuid to the description.
 */
package com.elvevel.android.ui.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.l1_2;

import app.binding.ReportBuilder;

public final class ComingSoonViewHolder extends l1_2 {

    public final CardView comingSoonCard;
    public final ImageView movieImage;
    public final TextView comingSoonLabel;
    public final TextView movieTitle;
    public final TextView movieGenre;
    public final TextView movieDesc;

    public ComingSoonViewHolder(ReportBuilder binding) {
        super(binding.getRoot());
        // Each cast must match the view that ReportBuilder holds in that field, or construction
        // fails with a ClassCastException.
        CardView cardView = (CardView)binding.platform;
        com.google.android.gms.internal.fido.b_2.e(cardView,"cardComingSoon");
        comingSoonCard = cardView;
        ImageView iv = (ImageView)binding.tertiary;
        com.google.android.gms.internal.fido.b_2.e(iv,"imageMovie");
        movieImage = iv;
        TextView tv = (TextView)binding.source;
        com.google.android.gms.internal.fido.b_2.e(tv,"tvComingSoon");
        comingSoonLabel = tv;
        tv = (TextView)binding.extra;
        com.google.android.gms.internal.fido.b_2.e(tv,"tvMovieTitle");
        movieTitle = tv;
        tv = (TextView)binding.version;
        com.google.android.gms.internal.fido.b_2.e(tv,"tvMovieGenre");
        movieGenre = tv;
        tv = (TextView)binding.uuid;
        com.google.android.gms.internal.fido.b_2.e(tv,"tvMovieDesc");
        movieDesc = tv;
    }
}
