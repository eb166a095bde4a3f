/*
 * Dispatches clicks on the player screen's controls by index, working on the exoPlayer held in a
 * static field of ActivityWatchMovie. Index 0 calls b(true) on it and index 1 calls b(false).
 * Index 2 goes back and index 3 hands off to handleControlClick. Index 4 and any other index write
 * a line to the screen's log file, then move the position back or forward. Because the player is
 * static, each click uses whatever player is stored at that moment, and a null player leads to the
 * throw.
 */
package com.elvevel.android.ui.main.view.activities;

import android.media.AudioManager;
import android.view.View;

import com.elvevel.android.utils.AndroidUtils;

public final class WatchMovieClickListener implements View.OnClickListener {
    // Selects which player control this listener serves.
    public final int switching_field;
    public final ActivityWatchMovie activity;

    public WatchMovieClickListener(ActivityWatchMovie activity, int switching_field) {
        this.switching_field = switching_field;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (switching_field) {
            case 0: {
                AudioManager audioManager = ActivityWatchMovie.audioManager;
                com.google.android.gms.internal.fido.b_2.f(activity, "this$0");
                com.google.android.exoplayer2.x1_2 exoPlayer = ActivityWatchMovie.exoPlayer;
                if (exoPlayer == null) {
                    com.google.android.gms.internal.fido.b_2.G("exoPlayer");
                    throw null;
                }
                exoPlayer.b(true);
                return;
            }
            case 1: {
                AudioManager audioManager2 = ActivityWatchMovie.audioManager;
                com.google.android.gms.internal.fido.b_2.f(activity, "this$0");
                com.google.android.exoplayer2.x1_2 exoPlayer2 = ActivityWatchMovie.exoPlayer;
                if (exoPlayer2 == null) {
                    com.google.android.gms.internal.fido.b_2.G("exoPlayer");
                    throw null;
                }
                exoPlayer2.b(false);
                return;
            }
            case 2: {
                AudioManager audioManager3 = ActivityWatchMovie.audioManager;
                com.google.android.gms.internal.fido.b_2.f(activity, "this$0");
                activity.onBackPressed();
                return;
            }
            case 3: {
                // Index 3 leaves all of its work, including any player checks, to the static
                // helper.
                ActivityWatchMovie.handleControlClick(activity);
                return;
            }
            case 4: {
                AudioManager audioManager4 = ActivityWatchMovie.audioManager;
                com.google.android.gms.internal.fido.b_2.f(activity, "this$0");
                int none = AndroidUtils.NONE;
                // The log line names the video by id and name, for example "Backward
                // video(42/Intro)".
                AndroidUtils.appendLogToFile(activity, "Backward video(" + activity.videoId + "/" + activity.videoName + ")");
                com.google.android.exoplayer2.x1_2 exoPlayer3 = ActivityWatchMovie.exoPlayer;
                if (exoPlayer3 == null) {
                    com.google.android.gms.internal.fido.b_2.G("exoPlayer");
                    throw null;
                }
                // Seek back ten seconds.
                exoPlayer3.K(Math.max(0L, exoPlayer3.F() - 10000));
                return;
            }
            // Any index above 4, or below 0, takes this forward branch.
            default: {
                AudioManager audioManager5 = ActivityWatchMovie.audioManager;
                com.google.android.gms.internal.fido.b_2.f(activity, "this$0");
                int none = AndroidUtils.NONE;
                AndroidUtils.appendLogToFile(activity, "Forward video(" + activity.videoId + "/" + activity.videoName + ")");
                com.google.android.exoplayer2.x1_2 exoPlayer7 = ActivityWatchMovie.exoPlayer;
                if (exoPlayer7 == null) {
                    com.google.android.gms.internal.fido.b_2.G("exoPlayer");
                    throw null;
                }
                // Seek forward ten seconds.
                exoPlayer7.K(exoPlayer7.F() + 10000);
                return;
            }
        }
    }
}
