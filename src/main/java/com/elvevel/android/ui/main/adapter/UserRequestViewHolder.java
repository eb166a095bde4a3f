/*
 * Holds the picture, name and two buttons of a member row, taken from a WebViewBinding whose root
 * becomes the item view. Each binding field is cast to its view type and passed with its layout
 * name to b_2.e before it is stored. UserRequestJoinAdapter then sets images, text and click
 * listeners directly on these fields.
 */
package com.elvevel.android.ui.main.adapter;

import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.l1_2;

import binding.WebViewBinding;
import de.hdodenhof.circleimageview.CircleImageView;

public final class UserRequestViewHolder extends l1_2 {

    public final CircleImageView userImage;
    public final TextView userName;
    public final Button approveButton;
    public final Button declineButton;

    public UserRequestViewHolder(WebViewBinding binding) {
        super(binding.getRoot());
        CircleImageView imageView = (CircleImageView)binding.userImage;
        com.google.android.gms.internal.fido.b_2.e(imageView,"userImage");
        userImage = imageView;
        TextView textView = (TextView)binding.userName;
        com.google.android.gms.internal.fido.b_2.e(textView,"tvNameUser");
        userName = textView;
        Button btn = (Button)binding.approveButton;
        com.google.android.gms.internal.fido.b_2.e(btn,"ivApprove");
        approveButton = btn;
        btn = (Button)binding.declineButton;
        com.google.android.gms.internal.fido.b_2.e(btn,"ivDecline");
        declineButton = btn;
    }
}
