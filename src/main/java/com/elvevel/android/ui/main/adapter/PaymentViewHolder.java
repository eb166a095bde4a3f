/*
 * Exposes the logo, price, discounted price, method title, tap-to-pay title and two LinearLayouts
 * of one payment-method row, all read from a ReportBuilder whose root LinearLayout becomes the row
 * view.
 */
package com.elvevel.android.ui.main.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.l1_2;

import app.binding.ReportBuilder;

public final class PaymentViewHolder extends l1_2 {
    public final LinearLayout cardPayment;
    public final LinearLayout creditDebitLayout;
    public final TextView discountPrice;
    public final ImageView logo;
    public final TextView methodTitle;
    public final TextView price;
    public final TextView tapToPayTitle;

    /**
     * Each ReportBuilder field is cast to a concrete view type, so a layout whose root or children
     * have other types fails here with ClassCastException rather than later when the row is
     * filled.
     */
    public PaymentViewHolder(ReportBuilder reportBuilder) {
        super((LinearLayout) reportBuilder.root);
        ImageView imgLogo = (ImageView) reportBuilder.imgLogo;
        this.logo = imgLogo;

        TextView tvPrice = (TextView) reportBuilder.tvPrice;
        this.price = tvPrice;

        TextView tvDiscountPrice = (TextView) reportBuilder.tvDiscountPrice;
        this.discountPrice = tvDiscountPrice;

        TextView titleMethod = (TextView) reportBuilder.titleMethod;
        this.methodTitle = titleMethod;

        LinearLayout cardPayment = (LinearLayout) reportBuilder.cardPayment;
        this.cardPayment = cardPayment;

        LinearLayout linearCreditDebit = (LinearLayout) reportBuilder.linearCreditDebit;
        this.creditDebitLayout = linearCreditDebit;

        TextView titleTapToPay = (TextView) reportBuilder.titleTapToPay;
        this.tapToPayTitle = titleTapToPay;
    }
}
