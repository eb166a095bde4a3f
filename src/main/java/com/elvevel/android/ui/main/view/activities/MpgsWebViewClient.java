/*
 * Watches every resource the MPGS payment WebView loads and reacts when a URL matches the pushback
 * path.
 */
package com.elvevel.android.ui.main.view.activities;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.internal.fido.b_2;

public final class MpgsWebViewClient extends WebViewClient {

    public final ActivityWebViewPaymentMPGS activity;

    public MpgsWebViewClient(ActivityWebViewPaymentMPGS activityWebViewPaymentMPGS) {
        super();
        this.activity = activityWebViewPaymentMPGS;
    }

    @Override
    public final void onLoadResource(WebView webView, String str) {
        super.onLoadResource(webView, str);
        b_2.c(str);
        // When kotlin.text.j_2.t is true for the pushback path, progress is shown and
        // WebViewAction type 4 is posted with the same WebView to run 8000 ms later. Each matching
        // resource posts another one.
        if (kotlin.text.j_2.t(str, "/v2/portal/vod-order/mpgs/pushback/", false)) {
            ActivityWebViewPaymentMPGS activityWebViewPaymentMPGS = this.activity;
            ActivityWebViewPaymentMPGS.showProgress(activityWebViewPaymentMPGS, webView, true);
            new Handler(Looper.getMainLooper()).postDelayed(new WebViewAction(activityWebViewPaymentMPGS, 4, webView), 8000L);
        }
    }

    public static final int INITIAL_VALUE = 0;
}
