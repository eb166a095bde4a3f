/*
 * Holds the quality text and its RelativeLayout container for one row. Both are read from a
 * binding whose F field becomes the row's root view.
 */
package com.elvevel.android.ui.main.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

public final class QualityViewHolder2 extends androidx.recyclerview.widget.l1_2 {
    public final TextView tvQuality;
    public final RelativeLayout qualityContainer;

    /**
     * The casts throw if the binding's fields hold other view types.
     */
    public QualityViewHolder2(androidx.appcompat.app.c_2 binding) {
        super((RelativeLayout) binding.F);
        TextView tvQuality = (TextView) binding.H;
        com.google.android.gms.internal.fido.b_2.e(tvQuality, "tvQuality");
        this.tvQuality = tvQuality;
        RelativeLayout qualityContainer = (RelativeLayout) binding.G;
        com.google.android.gms.internal.fido.b_2.e(qualityContainer, "qualityContainer");
        this.qualityContainer = qualityContainer;
    }
}
