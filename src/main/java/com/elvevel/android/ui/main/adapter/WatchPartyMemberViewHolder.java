/*
 * Holds the views of a watch-party member row, taken from an s2_2 binding whose field c, cast to
 * ConstraintLayout, becomes the item view. The binding's fields are read in turn as the picture
 * from h, the name from g, the make-host text from f, the host text from b, and the unmute and
 * mute icons from e and d. Each one is cast and passed with its layout name to b_2.e.
 */
package com.elvevel.android.ui.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.s2_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.l1_2;

import de.hdodenhof.circleimageview.CircleImageView;

public final class WatchPartyMemberViewHolder extends l1_2 {

    public final CircleImageView userImage;
    public final TextView userName;
    public final TextView makeHostLabel;
    public final TextView hostLabel;
    public final ImageView micUnmuteIcon;
    public final ImageView micMuteIcon;

    public WatchPartyMemberViewHolder(s2_2 binding) {
        // c must hold a ConstraintLayout, and every later field must hold the view type it is cast
        // to, or construction fails with a ClassCastException.
        super(((ConstraintLayout)binding.c));
        CircleImageView cc = (CircleImageView)binding.h;
        com.google.android.gms.internal.fido.b_2.e(cc,"userImage");
        userImage = cc;
        TextView tv = (TextView)binding.g;
        com.google.android.gms.internal.fido.b_2.e(tv,"tvNameUser");
        userName = tv;
        tv = (TextView)binding.f;
        com.google.android.gms.internal.fido.b_2.e(tv,"tvMakeHost");
        makeHostLabel = tv;
        tv = (TextView)binding.b;
        com.google.android.gms.internal.fido.b_2.e(tv,"tvHost");
        hostLabel = tv;
        ImageView iv = (ImageView)binding.e;
        com.google.android.gms.internal.fido.b_2.e(iv,"ivMicUnmute");
        micUnmuteIcon = iv;
        iv = (ImageView)binding.d;
        com.google.android.gms.internal.fido.b_2.e(iv,"ivMicMute");
        micMuteIcon = iv;
    }
}
