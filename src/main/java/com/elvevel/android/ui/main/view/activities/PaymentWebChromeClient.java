/*
 * Drives the progress bar of ActivityWebView from page-load progress and, for payment pages,
 * closes the screen when the URL reaches the gateway's error or success path. The params map given
 * at construction decides whether the payment checks run. binding must be set before any progress
 * callback, or throw null raises NullPointerException.
 */
package com.elvevel.android.ui.main.view.activities;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.google.android.gms.internal.fido.b_2;
import viewbinding.WebViewBinding;

import java.util.HashMap;

public final class PaymentWebChromeClient extends WebChromeClient {

    public final ActivityWebView activity;
    /**
     * May be null, which disables the payment checks. Only an isPayment value for which b_2.a
     * holds against "true" enables them.
     */
    public final HashMap params;

    public PaymentWebChromeClient(ActivityWebView activityWebView, HashMap hashMap) {
        super();
        this.activity = activityWebView;
        this.params = hashMap;
    }

    @Override
    public final void onProgressChanged(WebView webView, int i10) {
        super.onProgressChanged(webView, i10);
        ActivityWebView activityWebView = this.activity;
        WebViewBinding webViewBinding = activityWebView.binding;
        if (webViewBinding != null) {
            ((ProgressBar) webViewBinding.progressBar).setProgress(i10);
            // Unlike MpgsWebChromeClient, reaching 100 does not return early: DelayedAction code
            // 10 is posted 100 ms later and the payment checks still run in this same call.
            if (i10 == 100) {
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(10, activityWebView), 100L);
            } else {
                WebViewBinding webViewBinding2 = activityWebView.binding;
                if (webViewBinding2 != null) {
                    ((ProgressBar) webViewBinding2.progressBar).setVisibility(0);
                } else {
                    b_2.G("binding");
                    throw null;
                }
            }
            HashMap hashMap = this.params;
            // Payment pages close themselves once the gateway reports success or error
            if (b_2.a(hashMap != null ? (String) hashMap.get("isPayment") : null, "true")) {
                // The URL is read on every progress callback, so the screen closes on the first
                // progress report seen while the URL contains either path. The error path is tried
                // first.
                if (webView != null) {
                    String url = webView.getUrl();
                    if (url != null && kotlin.text.j_2.t(url, "/v2/portal/vod-order/xpay/error", false)) {
                        WebViewBinding webViewBinding3 = activityWebView.binding;
                        if (webViewBinding3 != null) {
                            ((WebView) webViewBinding3.webView).destroy();
                            // The error path sets no result. The WebView is destroyed before
                            // onBackPressed.
                            activityWebView.onBackPressed();
                            return;
                        }
                        b_2.G("binding");
                        throw null;
                    } else {
                        String url2 = webView.getUrl();
                        if (url2 != null && kotlin.text.j_2.t(url2, "/v2/portal/vod-order/xpay/success", false)) {
                            // Success sets RESULT_OK (-1) before destroying the WebView and going
                            // back, so the caller can tell the two outcomes apart.
                            activityWebView.setResult(-1);
                            WebViewBinding webViewBinding4 = activityWebView.binding;
                            if (webViewBinding4 != null) {
                                ((WebView) webViewBinding4.webView).destroy();
                                activityWebView.onBackPressed();
                                return;
                            }
                            b_2.G("binding");
                            throw null;
                        }
                    }
                }
            }
        } else {
            b_2.G("binding");
            throw null;
        }
    }

    public static final int INITIAL_VALUE = 0;
}
