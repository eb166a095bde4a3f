/*
 * Holds the card, title, date and description views of one notification row, read from the s2_2
 * built in NotificationAdapter; the adapter fills the text views and sets the card's click
 * listener.
 */
package com.elvevel.android.ui.main.adapter;

import android.widget.TextView;

import androidx.appcompat.widget.s2_2;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.l1_2;

public final class NotificationViewHolder extends l1_2 {
    public final CardView cardNotification;
    public final TextView date;
    public final TextView description;
    public final TextView title;

    /**
     * The row root is binding.c cast to ConstraintLayout, so that field must hold a
     * ConstraintLayout.
     */
    public NotificationViewHolder(s2_2 binding) {
        super((ConstraintLayout) binding.c);
        CardView cardView = (CardView) binding.d;
        this.cardNotification = cardView;

        TextView textView = (TextView) binding.g;
        this.title = textView;

        TextView textView2 = (TextView) binding.b;
        this.date = textView2;

        TextView textView3 = (TextView) binding.h;
        this.description = textView3;
    }
}
