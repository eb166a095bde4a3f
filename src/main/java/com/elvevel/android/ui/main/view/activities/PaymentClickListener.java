/*
 * Dispatches the three buttons of ActivityPayment by action index: 0 goes back, 1 opens
 * ApplyCouponActivity for a result, and any other value removes the coupon.
 */
package com.elvevel.android.ui.main.view.activities;

import android.view.View;

import com.elvevel.android.utils.AndroidUtils;
import com.google.android.gms.internal.fido.b_2;

public final class PaymentClickListener implements View.OnClickListener {
    /**
     * Any value other than 0 or 1 selects the coupon-removal branch.
     */
    public final int action;
    public final ActivityPayment payment;

    public PaymentClickListener(ActivityPayment activityPayment, int i) {
        this.action = i;
        this.payment = activityPayment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                final ActivityPayment activityPayment = this.payment;
                b_2.f(activityPayment, "this$0");
                activityPayment.onBackPressed();
                return;
            case 1:
                final ActivityPayment activityPayment2 = this.payment;
                b_2.f(activityPayment2, "this$0");
                // Opens the coupon screen with no extras and request code 206; any result handling
                // keyed on 206 must use this same value.
                AndroidUtils.startActivityForResultWithExtras(activityPayment2, ApplyCouponActivity.class, null, 206);
                return;
            default:
                // Clears the applied coupon and reloads the payment options.
                final ActivityPayment activityPayment3 = this.payment;
                b_2.f(activityPayment3, "this$0");
                // The coupon becomes the empty string, not null, before the buttons and payment
                // methods are refreshed.
                activityPayment3.couponCode = "";
                activityPayment3.updatePaymentButtons(false);
                activityPayment3.loadPaymentMethods(null);
                return;
        }
    }
}
