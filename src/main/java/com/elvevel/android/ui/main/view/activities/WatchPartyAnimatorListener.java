/*
 * Schedules the auto-hide of the watch-party request-join view when the animation it listens to
 * ends, and cancels the pending hide if that animation is cancelled.
 */
package com.elvevel.android.ui.main.view.activities;

import android.animation.Animator;

public final class WatchPartyAnimatorListener implements Animator.AnimatorListener {
    public final ActivityWatchPartyMovie activity;

    public WatchPartyAnimatorListener(ActivityWatchPartyMovie activityWatchPartyMovie) {
        this.activity = activityWatchPartyMovie;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        com.google.android.gms.internal.fido.b_2.f(animator, "p0");
        // Removes only the pending hide runnable and leaves other callbacks on the handler.
        this.activity.requestJoinHandler.removeCallbacks(this.activity.hideRequestJoinRunnable);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        com.google.android.gms.internal.fido.b_2.f(animator, "p0");
        // The hide runs 15 s after the animation ends. The static isRequestJoinHidden is set to
        // false, so other code sees the view as shown until then.
        this.activity.requestJoinHandler.postDelayed(this.activity.hideRequestJoinRunnable, 15000L);
        ActivityWatchPartyMovie.isRequestJoinHidden = false;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        com.google.android.gms.internal.fido.b_2.f(animator, "p0");
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        com.google.android.gms.internal.fido.b_2.f(animator, "p0");
    }
}
