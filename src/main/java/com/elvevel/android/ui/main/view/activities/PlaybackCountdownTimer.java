/*
 * A one-second CountDownTimer for a movie screen. On each tick it refreshes the remaining-time
 * label from the player's position and shows a card when playback reaches one of three cue
 * seconds. For ActivityWatchMovie it reads the static exoPlayer and writes the activity's own
 * fields. For ActivityWatchPartyMovie it writes a static watchedSeconds and leaves the formatting
 * and card display to that class's static helpers. lastCueCheckedSecond is the only mutable state,
 * and it stops a cue from firing twice within the same watched second. onFinish only logs.
 */
package com.elvevel.android.ui.main.view.activities;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvevel.android.R;
import com.google.android.gms.internal.fido.b_2;

import java.util.concurrent.TimeUnit;

// mode 0 drives ActivityWatchMovie, any other mode ActivityWatchPartyMovie
public final class PlaybackCountdownTimer extends CountDownTimer {
    public final int mode;
    public final AppCompatActivity activity;
    public final int firstCue;
    public final int secondCue;
    public final int thirdCue;
    /**
     * Starts at -1 so that a first tick at watched second 0 is not taken for a repeat and can
     * still fire a cue set to 0.
     */
    private int lastCueCheckedSecond = -1;

    public PlaybackCountdownTimer(AppCompatActivity activity, int firstCue, int secondCue, int thirdCue, long millisInFuture, int mode) {
        // The interval is 1000 ms, so onTick runs about once a second until millisInFuture
        // elapses. Cues follow the player position, not millisUntilFinished.
        super(millisInFuture, 1000);
        this.mode = mode;
        this.activity = activity;
        this.firstCue = firstCue;
        this.secondCue = secondCue;
        this.thirdCue = thirdCue;
    }

    @Override
    public void onFinish() {
        switch (mode) {
            case 0: {
                Log.e("finish","finish");
                break;
            }
            default: {
                Log.e("finish","finish");
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        switch (mode) {
            case 0: {
                ActivityWatchMovie vs = (ActivityWatchMovie) activity;
                TimeUnit unit = TimeUnit.MILLISECONDS;
                // exoPlayer is static, so each tick reads whatever player ActivityWatchMovie holds
                // at that moment. Its duration and F() are both treated as milliseconds.
                vs.totalDurationInSeconds = unit.toSeconds(ActivityWatchMovie.exoPlayer.getDuration());
                vs.watchedSeconds = unit.toSeconds(ActivityWatchMovie.exoPlayer.F());
                // Example: a duration of 5400 s with 1200 s watched leaves 4200 s, which gives
                // hours 1, minutes 10 and seconds 0, shown as 01:10:00. A remainder of 3000 s
                // falls below 3600 and is shown as 50:00.
                long remainingTimeInSeconds = vs.totalDurationInSeconds - vs.watchedSeconds;
                long hours = remainingTimeInSeconds / 3600;
                long minutes = (remainingTimeInSeconds % 3600) / 60;
                long seconds = remainingTimeInSeconds % 60;

                String formattedDuration;

                if (remainingTimeInSeconds < 3600) {
                    formattedDuration = String.format("%02d:%02d", minutes, seconds);
                } else {
                    formattedDuration =
                            String.format("%02d:%02d:%02d", hours, minutes, seconds);
                }
                ((TextView) vs.findViewById(R.id.duration)).setText(formattedDuration);

                // The cast truncates to int. A cue fires only on the first tick whose watched
                // second equals it exactly. The checks run in order, so if two cues share a value only
                // the first branch runs.
                int watched = (int) vs.watchedSeconds;
                // The watched second can stay the same across ticks, for example while playback is
                // held. Skipping a repeated second stops one cue from showing its card and posting
                // its runnable more than once.
                if (watched == lastCueCheckedSecond) {
                    break;
                }
                lastCueCheckedSecond = watched;
                if (watched == firstCue) {
                    // Each cue makes a card visible and posts a WatchMovieRunnable on the main
                    // looper 5000 ms later. The runnable gets mode 2, 3 or 4 for the first, second
                    // or third cue, and its mode decides what it does.
                    vs.getUiVideoSection().primaryCard.setVisibility(View.VISIBLE);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new WatchMovieRunnable(vs, 2), 5000);
                } else if (watched == secondCue) {
                    vs.getUiVideoSection().secondaryCard.setVisibility(View.VISIBLE);
                    Handler myHandler = new Handler(Looper.getMainLooper());
                    myHandler.postDelayed(new WatchMovieRunnable(vs, 3), 5000);
                } else if (watched == thirdCue) {
                    vs.getUiVideoSection().primaryCard.setVisibility(View.VISIBLE);
                    Handler builderHandler = new Handler(Looper.getMainLooper());
                    builderHandler.postDelayed(new WatchMovieRunnable(vs, 4), 5000);
                }
                break;
            }
            default: {
                ActivityWatchPartyMovie vs = (ActivityWatchPartyMovie) activity;
                TimeUnit unit = TimeUnit.MILLISECONDS;
                unit.toSeconds(ActivityWatchPartyMovie.exoPlayer.getDuration());
                // watchedSeconds is a static field, so its value is shared by every
                // ActivityWatchPartyMovie instance rather than held per screen.
                ActivityWatchPartyMovie.watchedSeconds = unit.toSeconds(ActivityWatchPartyMovie.exoPlayer.F());
                TextView duration = vs.totalDurationText;
                if (duration == null) {
                    // If totalDurationText is null the tick ends by throwing, so neither the label
                    // nor the cue checks run.
                    b_2.G("duration");
                    throw null;
                }
                duration.setText(ActivityWatchPartyMovie.formatRemainingTime(vs));

                int watched = (int) ActivityWatchPartyMovie.watchedSeconds;
                if (watched == lastCueCheckedSecond) {
                    break;
                }
                lastCueCheckedSecond = watched;
                if (watched == firstCue) {
                    // The first and third cues pass true to showToastCard and the second passes
                    // false. This mode posts no delayed runnable.
                    ActivityWatchPartyMovie.showToastCard(vs, true);
                } else if (watched == secondCue) {
                    ActivityWatchPartyMovie.showToastCard(vs, false);
                } else if (watched == thirdCue) {
                    ActivityWatchPartyMovie.showToastCard(vs, true);
                }
                break;
            }
        }
    }

}
