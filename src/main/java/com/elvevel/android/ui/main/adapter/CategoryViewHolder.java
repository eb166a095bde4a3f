/*
 * Holds a category item's views, taking its root from binding.F and its container and label from
 * binding.G and binding.H. Each is cast to its widget type and passed to a helper check.
 */
package com.elvevel.android.ui.main.adapter;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.l1_2;

public final class CategoryViewHolder extends l1_2 {
    public final FrameLayout categoryContainer;
    public final TextView categoryText;

    public CategoryViewHolder(androidx.appcompat.app.c_2 binding) {
        super((FrameLayout) binding.F);

        FrameLayout frameLayout = (FrameLayout) binding.G;
        com.google.android.gms.internal.fido.b_2.e(frameLayout, "categoryContainer");
        this.categoryContainer = frameLayout;
        TextView textView = (TextView) binding.H;
        com.google.android.gms.internal.fido.b_2.e(textView, "categoryTextview");
        this.categoryText = textView;
    }
}
