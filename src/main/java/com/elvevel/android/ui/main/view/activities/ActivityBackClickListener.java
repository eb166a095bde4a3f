/*
 * Routes a back-button click to onBackPressed of one of ten activity types, so one listener class
 * serves every screen. The constructor takes the activity and an action index. onClick casts the
 * stored activity to the type that the index names, so the index must match the activity passed
 * in, or the click fails with ClassCastException. The argument order is activity first, then
 * index, the reverse of ActivityActionRunnable.
 */
package com.elvevel.android.ui.main.view.activities;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.internal.fido.b_2;

public final class ActivityBackClickListener implements View.OnClickListener {
    /**
     * 0 ChangePasscode, 1 ConfirmPin, 2 CreatePin, 3 OTP, 4 ShareRefer, 5 WaitingForHost, 6
     * WebView, 7 MPGS payment web view, 8 FreeMovieDetail; any other value means WatchPartyQrCode.
     */
    public final int action;
    /**
     * Held as AppCompatActivity and narrowed to the concrete type only inside onClick.
     */
    public final AppCompatActivity activity;

    public ActivityBackClickListener(AppCompatActivity appCompatActivity, int i) {
        this.action = i;
        this.activity = appCompatActivity;
    }

    // The action index tells which activity type this listener closes.
    @Override
    public final void onClick(View view) {
        // The clicked view is not used; only the stored activity and the index decide what
        // happens.
        switch (this.action) {
            case 0:
                ActivityChangePasscode activityChangePasscode = (ActivityChangePasscode) this.activity;
                b_2.f(activityChangePasscode, "this$0");
                activityChangePasscode.onBackPressed();
                return;
            case 1:
                ActivityConfirmPin activityConfirmPin = (ActivityConfirmPin) this.activity;
                b_2.f(activityConfirmPin, "this$0");
                activityConfirmPin.onBackPressed();
                return;
            case 2:
                ActivityCreatePin activityCreatePin = (ActivityCreatePin) this.activity;
                b_2.f(activityCreatePin, "this$0");
                activityCreatePin.onBackPressed();
                return;
            case 3:
                ActivityOTP activityOTP = (ActivityOTP) this.activity;
                b_2.f(activityOTP, "this$0");
                activityOTP.onBackPressed();
                return;
            case 4:
                ActivityShareRefer activityShareRefer = (ActivityShareRefer) this.activity;
                b_2.f(activityShareRefer, "this$0");
                activityShareRefer.onBackPressed();
                return;
            case 5:
                ActivityWaitingForHost activityWaitingForHost = (ActivityWaitingForHost) this.activity;
                b_2.f(activityWaitingForHost, "this$0");
                activityWaitingForHost.onBackPressed();
                return;
            case 6:
                ActivityWebView activityWebView = (ActivityWebView) this.activity;
                b_2.f(activityWebView, "this$0");
                activityWebView.onBackPressed();
                return;
            case 7:
                ActivityWebViewPaymentMPGS activityWebViewPaymentMPGS = (ActivityWebViewPaymentMPGS) this.activity;
                b_2.f(activityWebViewPaymentMPGS, "this$0");
                activityWebViewPaymentMPGS.onBackPressed();
                return;
            case 8:
                FreeMovieDetailActivity freeMovieDetailActivity = (FreeMovieDetailActivity) this.activity;
                b_2.f(freeMovieDetailActivity, "this$0");
                freeMovieDetailActivity.onBackPressed();
                return;
            // Reached for every index outside 0 to 8, so a wrong index targets WatchPartyQrCode
            // and fails at the cast unless the activity really is one.
            default:
                WatchPartyQrCode watchPartyQrCode = (WatchPartyQrCode) this.activity;
                b_2.f(watchPartyQrCode, "this$0");
                watchPartyQrCode.onBackPressed();
                return;
        }
    }
}
