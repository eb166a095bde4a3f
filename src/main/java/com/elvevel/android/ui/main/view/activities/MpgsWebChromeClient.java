/*
 * Mirrors the page-load progress of the MPGS payment page into the activity's progress bar. At 100
 * it schedules DelayedAction code 11 to run 100 ms later on the main looper.
 */
package com.elvevel.android.ui.main.view.activities;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.t_2;

import com.google.android.gms.internal.fido.b_2;

public final class MpgsWebChromeClient extends WebChromeClient {

    public final ActivityWebViewPaymentMPGS activity;

    public MpgsWebChromeClient(ActivityWebViewPaymentMPGS activityWebViewPaymentMPGS) {
        super();
        this.activity = activityWebViewPaymentMPGS;
    }

    @Override
    public final void onProgressChanged(WebView webView, int i10) {
        super.onProgressChanged(webView, i10);
        ActivityWebViewPaymentMPGS activityWebViewPaymentMPGS = this.activity;
        t_2 pageBinding = activityWebViewPaymentMPGS.binding;
        if (pageBinding != null) {
            ((ProgressBar) pageBinding.e).setProgress(i10);
            // At 100 the method returns before making the bar visible, so only values below 100
            // force it visible. binding must be set before the first callback, or throw null
            // raises NullPointerException.
            if (i10 == 100) {
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(11, activityWebViewPaymentMPGS), 100L);
                return;
            }
            t_2 pageBinding2 = activityWebViewPaymentMPGS.binding;
            if (pageBinding2 != null) {
                ((ProgressBar) pageBinding2.e).setVisibility(0);
            } else {
                b_2.G("binding");
                throw null;
            }
        } else {
            b_2.G("binding");
            throw null;
        }
    }

    public static final int INITIAL_VALUE = 0;
}
