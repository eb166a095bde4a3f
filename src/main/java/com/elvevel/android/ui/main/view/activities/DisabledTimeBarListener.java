/*
 * Implements the three ExoPlayer time-bar scrub callbacks the same way: each rejects a null time
 * bar through Kotlin's parameter check and then calls setEnabled(false) on it.
 */
package com.elvevel.android.ui.main.view.activities;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.exoplayer2.ui.TimeBar;

// Keeps the time bar disabled whenever the user tries to scrub.
public final class DisabledTimeBarListener implements TimeBar.OnScrubListener {
    @Override
    public void onScrubMove(TimeBar timeBarView, long position) {
        Intrinsics.checkNotNullParameter(timeBarView, "timeBar");
        timeBarView.setEnabled(false);
    }

    @Override
    public void onScrubStart(TimeBar timeBarView, long position) {
        Intrinsics.checkNotNullParameter(timeBarView, "timeBar");
        timeBarView.setEnabled(false);
    }

    /**
     * The position and flag passed on stop are ignored, as the positions are in the other two
     * callbacks.
     */
    @Override
    public void onScrubStop(TimeBar timeBarView, long position, boolean flag) {
        Intrinsics.checkNotNullParameter(timeBarView, "timeBar");
        timeBarView.setEnabled(false);
    }
}
