/*
 * Keeps direct references to an episode row's image, title and clickable layout, read from binding
 * fields f, g and e. The root from binding.m() is handed to the superclass.
 */
package com.elvevel.android.ui.main.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.l1_2;

public final class EpisodeViewHolder extends l1_2 {
    public final ImageView episodeImage;
    public final TextView titleText;
    public final LinearLayout itemLayout;

    public EpisodeViewHolder(androidx.appcompat.widget.t_2 binding) {
        super(binding.m());
        ImageView imageView = (ImageView) binding.f;
        com.google.android.gms.internal.fido.b_2.e(imageView, "ivEpisode");
        this.episodeImage = imageView;
        TextView textView = (TextView) binding.g;
        com.google.android.gms.internal.fido.b_2.e(textView, "tvTitle");
        this.titleText = textView;
        // itemLayout is the view that EpisodeQualityAdapter attaches the episode click listener
        // to, with action 3 and the row position.
        LinearLayout linearLayout = (LinearLayout) binding.e;
        com.google.android.gms.internal.fido.b_2.e(linearLayout, "constraintItem");
        this.itemLayout = linearLayout;
    }
}
