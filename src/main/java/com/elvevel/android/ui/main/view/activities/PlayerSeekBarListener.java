/*
 * Routes changes from three seek bars on the watch-party player by view id. The brightness bar
 * writes the window's screenBrightness. The volume bar sets the music stream and mirrors the value
 * into mediaSlider. The call bar goes to ActivityWatchPartyMovie.setCallVolume. Only progress
 * changes are acted on, touch start and stop do nothing, and user and programmatic changes are
 * treated the same.
 */
package com.elvevel.android.ui.main.view.activities;

import android.media.AudioManager;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.elvevel.android.R;
import com.google.android.gms.internal.fido.b_2;

public final class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ActivityWatchPartyMovie activity;

    public PlayerSeekBarListener(ActivityWatchPartyMovie activityWatchPartyMovie) {
        this.activity = activityWatchPartyMovie;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        WindowManager.LayoutParams attributes;
        // A null seek bar, or one whose id matches none of the three, leaves everything unchanged.
        if (seekBar != null) {
            int id = seekBar.getId();
            ActivityWatchPartyMovie activityWatchPartyMovie = this.activity;
            if (id == R.id.seek_bar_bright) {
                attributes = activityWatchPartyMovie.getWindow().getAttributes();
                // Scales the progress by 1/150 into a screen brightness value.
                attributes.screenBrightness = 0.006666667f * ((float) progress);
                // The edited attributes take effect only once they are set back on the window.
                activityWatchPartyMovie.getWindow().setAttributes(attributes);
            } else if (id == R.id.seek_bar_volume) {
                activityWatchPartyMovie.getClass();
                AudioManager audioManager = ActivityWatchPartyMovie.audioManager;
                b_2.c(audioManager);
                // Stream 3 is the music stream.
                audioManager.setStreamVolume(3, progress, 0);
                ProgressBar progressBar = activityWatchPartyMovie.mediaSlider;
                if (progressBar != null) {
                    // Mirrors the same value into mediaSlider; if that field is null, the branch
                    // throws after the volume has already been changed.
                    progressBar.setProgress(progress);
                } else {
                    b_2.G("mediaSlider");
                    throw null;
                }
            } else if (id == R.id.seek_bar_call) {
                ActivityWatchPartyMovie.setCallVolume(activityWatchPartyMovie, progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
