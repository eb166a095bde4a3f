/*
 * Runs one of four deferred watch-party actions on ActivityWatchPartyMovie, chosen by action. 0
 * mutes the local audio stream, 1 fades out and hides the request-join view, 2 calls
 * updateState(false, null), and any other value calls refresh.
 */
package com.elvevel.android.ui.main.view.activities;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elvevel.android.R;
import com.elvevel.android.ui.main.viewmodel.WatchPartyEngineViewModel;

import io.agora.rtc2.RtcEngine;

public final class WatchPartyRunnable implements Runnable {
    public final int action;
    public final ActivityWatchPartyMovie activity;

    public WatchPartyRunnable(ActivityWatchPartyMovie activityWatchPartyMovie, int action) {
        this.action = action;
        this.activity = activityWatchPartyMovie;
    }

    @Override
    public final void run() {
        ActivityWatchPartyMovie movie = this.activity;
        switch (action) {
            case 0: {
                WatchPartyEngineViewModel watchPartyEngineViewModel = movie.voiceViewModel;
                // The voice view model must be set before this runs, or it throws; a null engine
                // just skips the mute.
                if (watchPartyEngineViewModel == null) {
                    com.google.android.gms.internal.fido.b_2.G("voiceVM");
                    throw null;
                }
                RtcEngine rtcEngine = watchPartyEngineViewModel.engine;
                if (rtcEngine != null) {
                    rtcEngine.muteLocalAudioStream(true);
                }
                return;
            }
            case 1: {
                // Clears any running animation so the fade-out starts fresh. The fade is started
                // and the view is then set to GONE (8) straight away.
                movie.getRequestJoinBinding().root.clearAnimation();
                Animation animation = AnimationUtils.loadAnimation(movie, R.anim.fade_out);
                movie.getRequestJoinBinding().root.startAnimation(animation);
                movie.getRequestJoinBinding().root.setVisibility(8);
                return;
            }
            case 2: {
                movie.updateState(false, null);
                return;
            }
            default: {
                movie.refresh();
                return;
            }
        }
    }
}
