/*
 * Caches the three views of a quality row from an ItemQualityBinding: the label, a check icon and
 * the LinearLayout container. The binding's root LinearLayout becomes the item view. Each view is
 * cast and passed to a helper check before it is kept in a final field, so later code reads it
 * without looking it up again.
 */
package com.elvevel.android.ui.main.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.l1_2;

import bindings.ItemQualityBinding;

public final class QualityViewHolder extends l1_2 {
    public final TextView qualityText;
    public final ImageView checkedIcon;
    public final LinearLayout qualityContainer;

    public QualityViewHolder(ItemQualityBinding itemQualityBinding) {
        super((LinearLayout) itemQualityBinding.root);
        TextView textView = (TextView) itemQualityBinding.tvQuality;
        com.google.android.gms.internal.fido.b_2.e(textView, "tvQuality");
        this.qualityText = textView;
        ImageView imageView = (ImageView) itemQualityBinding.checkedQuality;
        com.google.android.gms.internal.fido.b_2.e(imageView, "checkedQuality");
        this.checkedIcon = imageView;
        LinearLayout linearLayout = (LinearLayout) itemQualityBinding.linearQuality;
        com.google.android.gms.internal.fido.b_2.e(linearLayout, "linearQuality");
        this.qualityContainer = linearLayout;
    }
}
