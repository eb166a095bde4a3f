package com.elvevel.android.ui.main.view.activities;

import com.google.android.gms.internal.fido.b_2;

import player.OnScrubListener;
import player.TimeBarView;

// Keeps the time bar disabled whenever the user tries to scrub.
public final class DisabledTimeBarListener implements OnScrubListener {
    /**
     * All three scrub callbacks disable the bar, so whichever event arrives first locks it. The
     * position argument is ignored.
     */
    @Override
    public void onScrubMove(TimeBarView timeBarView, long position) {
        b_2.f(timeBarView, "timeBar");
        timeBarView.setEnabled(false);
    }

    @Override
    public void onScrubStart(TimeBarView timeBarView, long position, boolean flag) {
        b_2.f(timeBarView, "timeBar");
        timeBarView.setEnabled(false);
    }

    @Override
    public void onScrubStop(TimeBarView timeBarView, long position) {
        b_2.f(timeBarView, "timeBar");
        timeBarView.setEnabled(false);
    }
}
