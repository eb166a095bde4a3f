/*
 * Bundles thirteen delayed UI steps for the app's activities into one Runnable. The constructor
 * stores an action index and a target. run switches on the index, casts the target to the activity
 * type that index expects, and performs that step. Indices 0 to 11 each have their own case, and
 * every other value, negative ones included, falls to the WatchPartyQrCode branch. The caller must
 * pair each index with the right target type, because a mismatch fails with ClassCastException
 * when run executes, not when the runnable is built.
 */
package com.elvevel.android.ui.main.view.activities;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.s2_2;
import androidx.appcompat.widget.t_2;

import com.elvevel.android.R;
import com.elvevel.android.utils.AndroidUtils;
import com.google.android.exoplayer2.e_2;
import com.google.android.gms.internal.fido.b_2;

import java.util.concurrent.TimeUnit;

import scanner.QrCodeScanner;
import web.WebViewBinding;

public final class ActivityActionRunnable implements Runnable {
    public final int action;
    /**
     * Holds the activity instance for every index except 9, where it is an Object[] whose first
     * element holds a playback position.
     */
    public final Object target;

    public ActivityActionRunnable(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    // Runs the delayed UI action selected by the action index.
    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // Indices 0, 2, 3 and 4 only forward to onDelayedCallback of the passcode and PIN
                // activities, so the delayed work itself lives in those activities.
                ActivityChangePasscode activityChangePasscode = (ActivityChangePasscode) this.target;
                b_2.f(activityChangePasscode, "this$0");
                activityChangePasscode.onDelayedCallback();
                return;
            case 1:
                ActivityComingSoonDetail activityComingSoonDetail = (ActivityComingSoonDetail) this.target;
                b_2.f(activityComingSoonDetail, "this$0");
                // Starts the fade-out on fadeLayout and then sets it to View.GONE (8) in the same
                // call.
                Animation loadAnimation = AnimationUtils.loadAnimation(activityComingSoonDetail, R.anim.fade_out);
                ((LinearLayout) activityComingSoonDetail.getBinding().fadeLayout).startAnimation(loadAnimation);
                ((LinearLayout) activityComingSoonDetail.getBinding().fadeLayout).setVisibility(8);
                return;
            case 2:
                ActivityConfirmPin activityConfirmPin = (ActivityConfirmPin) this.target;
                b_2.f(activityConfirmPin, "this$0");
                activityConfirmPin.onDelayedCallback();
                return;
            case 3:
                ActivityCreatePin activityCreatePin = (ActivityCreatePin) this.target;
                b_2.f(activityCreatePin, "this$0");
                activityCreatePin.onDelayedCallback();
                return;
            case 4:
                ActivityEnterPin activityEnterPin = (ActivityEnterPin) this.target;
                b_2.f(activityEnterPin, "this$0");
                activityEnterPin.onDelayedCallback();
                return;
            case 5:
                ActivityHome activityHome = (ActivityHome) this.target;
                b_2.f(activityHome, "this$0");
                ((LinearLayout) activityHome.getBinding().panel).setVisibility(8);
                return;
            case 6:
                ActivityMovieDetail activityMovieDetail = (ActivityMovieDetail) this.target;
                b_2.f(activityMovieDetail, "this$0");
                // Drops whatever animation fadeView still holds before the new fade-out is started
                // on it.
                activityMovieDetail.getBinding().fadeView.clearAnimation();
                Animation loadAnimation2 = AnimationUtils.loadAnimation(activityMovieDetail, R.anim.fade_out);
                activityMovieDetail.getBinding().fadeView.startAnimation(loadAnimation2);
                activityMovieDetail.getBinding().fadeView.setVisibility(8);
                return;
            case 7:
                ActivityPaymentSuccess activityPaymentSuccess = (ActivityPaymentSuccess) this.target;
                b_2.f(activityPaymentSuccess, "this$0");
                // Closes the payment success screen through the shared fade-finish helper in
                // AndroidUtils.
                AndroidUtils.finishWithFadeAnimation(activityPaymentSuccess);
                return;
            case 8:
                ActivityScanQR activityScanQR = (ActivityScanQR) this.target;
                b_2.f(activityScanQR, "this$0");
                // Resumes scanning on the activity's codeScanner; if that field is still null, the
                // branch ends in throw null and never returns normally.
                QrCodeScanner codeScanner = activityScanQR.codeScanner;
                if (codeScanner != null) {
                    codeScanner.startScanning();
                    return;
                } else {
                    b_2.G("codeScanner");
                    throw null;
                }
            case 9:
                // The first argument is a playback position in seconds.
                Object[] objArr = (Object[]) this.target;
                // The cast truncates toward zero, so "12.7" becomes 12 and is passed on as 12000
                // ms; text that is not a number throws NumberFormatException.
                long parseFloat = (long) Float.parseFloat(objArr[0].toString());
                // The player is a static field of ActivityWatchPartyMovie, so this branch needs
                // only the array and no activity target.
                e_2 exoPlayer = ActivityWatchPartyMovie.exoPlayer;
                if (exoPlayer != null) {
                    exoPlayer.K(TimeUnit.SECONDS.toMillis(parseFloat));
                    return;
                } else {
                    b_2.G("exoPlayer");
                    throw null;
                }
            case 10:
                ActivityWebView activityWebView = (ActivityWebView) this.target;
                b_2.f(activityWebView, "this$0");
                // Hides the web page's progress bar; a null binding ends the branch in a throw
                // instead of a normal return.
                WebViewBinding webViewBinding = activityWebView.binding;
                if (webViewBinding != null) {
                    ((ProgressBar) webViewBinding.progressBar).setVisibility(8);
                    return;
                } else {
                    b_2.G("binding");
                    throw null;
                }
            case 11:
                ActivityWebViewPaymentMPGS activityWebViewPaymentMPGS = (ActivityWebViewPaymentMPGS) this.target;
                b_2.f(activityWebViewPaymentMPGS, "this$0");
                // Works like index 10 but for the MPGS payment page, whose binding keeps its
                // progress bar in field e.
                t_2 mpgsBinding = activityWebViewPaymentMPGS.binding;
                if (mpgsBinding != null) {
                    ((ProgressBar) mpgsBinding.e).setVisibility(8);
                    return;
                } else {
                    b_2.G("binding");
                    throw null;
                }
            default:
                // Every index above 11 or below 0 lands here and re-enables view h of the QR panel
                // binding.
                WatchPartyQrCode watchPartyQrCode = (WatchPartyQrCode) this.target;
                b_2.f(watchPartyQrCode, "this$0");
                ((LinearLayout) ((s2_2) watchPartyQrCode.getBinding().panel).h).setEnabled(true);
                return;
        }
    }
}
