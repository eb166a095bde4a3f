/*
 * Dispatches clicks from the coupon screen by the index given at construction. Index 0 goes back,
 * 1 clears the coupon and 2 applies the text typed into the coupon field. Any other value opens
 * the QR scanner for a result. One class serves several buttons, so each button must be built with
 * its own index.
 */
package com.elvevel.android.ui.main.view.activities;

import android.view.View;
import android.widget.EditText;

import app.binding.HomeLayoutBinding;

import com.elvevel.android.utils.AndroidUtils;

import java.util.HashMap;

public final class ApplyCouponClickListener implements View.OnClickListener {
    // Selects which button of the coupon screen this listener serves.
    public final int switching_field;
    public final ApplyCouponActivity activity;

    public ApplyCouponClickListener(ApplyCouponActivity activity, int switching_field) {
        this.switching_field = switching_field;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Any index other than 0, 1 or 2, negatives included, takes the scanner branch.
        switch (switching_field) {
            case 0: {
                int i = ApplyCouponActivity.CODE;
                ApplyCouponActivity applyCouponActivity = activity;
                com.google.android.gms.internal.fido.b_2.f(applyCouponActivity, "this$0");
                applyCouponActivity.onBackPressed();
                return;
            }
            case 1: {
                int i = ApplyCouponActivity.CODE;
                ApplyCouponActivity applyCouponActivity = activity;
                com.google.android.gms.internal.fido.b_2.f(applyCouponActivity, "this$0");
                applyCouponActivity.clearCoupon();
                return;
            }
            case 2: {
                int i = ApplyCouponActivity.CODE;
                ApplyCouponActivity applyCouponActivity = activity;
                com.google.android.gms.internal.fido.b_2.f(applyCouponActivity, "this$0");
                HomeLayoutBinding binding = applyCouponActivity.binding;
                // A binding still null at click time ends at the throw, so this listener must not
                // fire before the screen has set its binding.
                if (binding == null) {
                    com.google.android.gms.internal.fido.b_2.G("binding");
                    throw null;
                }
                // The typed text is passed on as is, with no trimming or empty check here.
                applyCouponActivity.applyCoupon(((EditText) binding.couponInput).getText().toString());
                return;
            }
            default: {
                int i = ApplyCouponActivity.CODE;
                ApplyCouponActivity applyCouponActivity = activity;
                com.google.android.gms.internal.fido.b_2.f(applyCouponActivity, "this$0");
                HashMap map = new HashMap<>();
                // The scanner is launched with type "100" and request code 100, so the screen's
                // result handling must match code 100 to recognise this launch.
                map.put("type", "100");
                AndroidUtils.openActivityForResult(applyCouponActivity, ActivityScanQR.class, map, 100);
                return;
            }
        }
    }
}
