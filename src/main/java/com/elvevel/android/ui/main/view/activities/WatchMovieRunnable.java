/*
 * Runs one of several actions for the player screen, chosen by index. Index 0 fades out and hides
 * the fade overlay. Index 1 calls b(false) on the static player and shows a dialog that cannot be
 * cancelled. Indexes 2 and 3, and any other index, hide the seek hint container and its label.
 * Every branch touches views, so the runnable must run on the main thread.
 */
package com.elvevel.android.ui.main.view.activities;

import android.app.Dialog;
import android.media.AudioManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elvevel.android.R;
import com.elvevel.android.utils.LanguageDialog;

public final class WatchMovieRunnable implements Runnable {
    // Selects which delayed action of the player screen this instance runs.
    public final int switching_field;
    public final ActivityWatchMovie activity;

    public WatchMovieRunnable(ActivityWatchMovie activity, int switching_field) {
        this.switching_field = switching_field;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (switching_field) {
            case 0: {
                AudioManager audioManager = ActivityWatchMovie.audioManager;
                com.google.android.gms.internal.fido.b_2.f(activity, "this$0");
                // Any running animation is cleared first so the fade-out starts from the
                // beginning.
                activity.getBinding().fadeOverlay.clearAnimation();
                Animation animationFadeOut = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
                activity.getBinding().fadeOverlay.startAnimation(animationFadeOut);
                activity.getBinding().fadeOverlay.setVisibility(View.GONE);
                return;
            }
            case 1: {
                AudioManager audioManager = ActivityWatchMovie.audioManager;
                com.google.android.gms.internal.fido.b_2.f(activity, "this$0");
                com.google.android.exoplayer2.x1_2 exoPlayer = ActivityWatchMovie.exoPlayer;
                if (exoPlayer == null) {
                    com.google.android.gms.internal.fido.b_2.G("exoPlayer");
                    throw null;
                }
                // b(false) is called on the player before the dialog appears.
                exoPlayer.b(false);
                String title = activity.getString(R.string.dialog_reach_limit_title);
                com.google.android.gms.internal.fido.b_2.e(title, "getString(...)");
                String message = activity.getString(R.string.dialog_reach_limit_message);
                com.google.android.gms.internal.fido.b_2.e(message, "getString(...)");
                String okay = activity.getString(R.string.dialog_btn_okay);
                com.google.android.gms.internal.fido.b_2.e(okay, "getString(...)");
                WatchMovieCallback callback = new WatchMovieCallback(activity, 2);
                // The dialog is given the title, the message, an empty string, the okay text and a
                // WatchMovieCallback built with index 2.
                Dialog dialog = new LanguageDialog(activity, title, message, "", okay, callback);
                // Together these keep an outside touch or the back key from dismissing the dialog,
                // so it closes only through its own controls.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
                return;
            }
            // Case 2, case 3 and the default do the same work, so the seek hint is hidden
            // whichever of those indexes the runnable was built with.
            case 2: {
                int code = WatchMovieGestures.CODE;
                com.google.android.gms.internal.fido.b_2.f(activity, "this$0");
                activity.getBinding().seekHintContainer.setVisibility(View.GONE);
                activity.getBinding().seekHintLabel.setVisibility(View.GONE);
                return;
            }
            case 3: {
                int code = WatchMovieGestures.CODE;
                com.google.android.gms.internal.fido.b_2.f(activity, "this$0");
                activity.getBinding().seekHintContainer.setVisibility(View.GONE);
                activity.getBinding().seekHintLabel.setVisibility(View.GONE);
                return;
            }
            default: {
                int code = WatchMovieGestures.CODE;
                com.google.android.gms.internal.fido.b_2.f(activity, "this$0");
                activity.getBinding().seekHintContainer.setVisibility(View.GONE);
                activity.getBinding().seekHintLabel.setVisibility(View.GONE);
                return;
            }
        }
    }
}
