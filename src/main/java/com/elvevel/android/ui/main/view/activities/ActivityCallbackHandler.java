/*
 * Holds a screen and serves two callbacks for it. A failure sends the main screen on to the home
 * screen, closes it and logs the error. A result starts the payment flow recorded before it
 * arrived. Each callback casts the held screen to the type it needs: onFailure needs an
 * ActivityMain host and onResult an ActivityPayment host, and any other host fails with a
 * ClassCastException.
 */
package com.elvevel.android.ui.main.view.activities;

import android.util.Log;

import androidx.activity.result.ActivityResult;

import activityresult.ResultCallback;

import com.elvevel.android.utils.AndroidUtils;
import com.elvevel.android.utils.CustomActivity;

import tasks.FailureListener;

public final class ActivityCallbackHandler implements FailureListener, ResultCallback {
    /**
     * Cast to a concrete screen inside each callback, so its runtime type decides which callback
     * may be used.
     */
    public final CustomActivity host;

    public ActivityCallbackHandler(CustomActivity host) {
        this.host = host;
    }

    @Override
    public final void onFailure(Exception e) {
        ActivityMain activityMain = (ActivityMain) this.host;
        int i = ActivityMain.CODE;
        com.google.android.gms.internal.fido.b_2.f(activityMain, "this$0");
        com.google.android.gms.internal.fido.b_2.f(e, "e");
        int none = AndroidUtils.NONE;
        // The screen's stored extras go to the home screen before the main screen is closed, so
        // the user lands on home whatever the failure was.
        AndroidUtils.openActivity(activityMain, ActivityHome.class, activityMain.extras, null);
        AndroidUtils.closeActivity(activityMain);
        Log.e("Dynamic link", "getDynamicLink:onFailure", e);
    }

    @Override
    public final void onResult(Object obj) {
        ActivityPayment activityPayment = (ActivityPayment) this.host;
        ActivityResult result = (ActivityResult) obj;
        int i = ActivityPayment.DEFAULT_CODE;
        com.google.android.gms.internal.fido.b_2.f(activityPayment, "this$0");
        com.google.android.gms.internal.fido.b_2.f(result, "result");
        // Only a result whose c field equals 0 reaches the pending code; any other value leaves
        // pendingPaymentCode set for a later result.
        if (result.c == 0) {
            // The pending code is consumed once; 203 and 207 map to the ABA and WING flows.
            Integer num = activityPayment.pendingPaymentCode;
            activityPayment.pendingPaymentCode = null;
            if (num != null && num.intValue() == 203) {
                activityPayment.startPaymentFlow("ABA");
            } else if (num == null || num.intValue() != 207) {
            } else {
                activityPayment.startPaymentFlow("WING");
            }
        }
    }
}
