/*
 * Drives per-second countdowns for several screens from one CountDownTimer subclass. The integer
 * action chooses which activity type the stored reference is cast to, and what happens on each
 * tick and at the end. Actions 0 and 2 show the playback time left on a video detail screen.
 * Action 1 shows a payment-session countdown, action 3 locks and then re-enables an OTP resend
 * control, and every other value drives a payment-OTP header and closes that screen at the end.
 * Every branch casts the activity without checking, so it must match the action.
 */
package com.elvevel.android.ui.main.view.activities;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.binding.FormLayoutBinding;
import app.binding.HomeLayoutBinding;
import com.elvevel.android.R;
import com.elvevel.android.utils.AndroidUtils;
import com.elvevel.android.utils.CustomActivity;
import text.StringHelper;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class ActivityCountdownTimer extends CountDownTimer {
    /**
     * Selects the branch in both onTick and onFinish; any value other than 0 to 3 falls to the
     * payment-OTP default branch.
     */
    public final int action;
    public final AppCompatActivity activity;

    /**
     * Runs for the given span with a 1000 ms tick, so onTick fires about once a second until
     * millisInFuture has elapsed.
     */
    public ActivityCountdownTimer(AppCompatActivity activity, long millisInFuture, int action) {
        super(millisInFuture, 1000L);
        this.action = action;
        this.activity = activity;
    }

    /**
     * Fixed OTP resend countdown for action 3: 60000 ms with a 1000 ms tick.
     */
    public ActivityCountdownTimer(ActivityOTP activityOTP) {
        super(60000L, 1000L);
        this.action = 3;
        this.activity = activityOTP;
    }

    /**
     * Five-minute countdown (300000 ms) for any action; with action 1 or the default branch the
     * activity must really be the matching payment screen, or the cast throws.
     */
    public ActivityCountdownTimer(CustomActivity activity, int action) {
        super(300000L, 1000L);
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        // Actions 0 and 2 only log here, so the playback text keeps whatever the last tick wrote.
        switch (this.action) {
            case 0:
                Log.e("finish", "finish");
                return;
            case 1:
                AndroidUtils.finishWithFadeAnimation((ActivityCreditCardPayment) this.activity);
                return;
            case 2:
                Log.e("finish", "finish");
                return;
            case 3: {
                // When the 60 s wait ends, the resend text becomes clickable again and shows the
                // resend label, and the resend layout becomes visible (0 is View.VISIBLE), undoing
                // what each tick set.
                ActivityOTP activityOTP = (ActivityOTP) this.activity;
                ((TextView) activityOTP.getBinding().txtResend).setClickable(true);
                ((TextView) activityOTP.getBinding().txtResend).setText(activityOTP.getString(R.string.auth_resent_sms));
                ((View) activityOTP.getBinding().layoutResend).setVisibility(0);
                return;
            }
            default:
                // Any unmatched action closes the payment-OTP screen with a fade, so expiry ends
                // that screen rather than just stopping the text.
                AndroidUtils.finishWithFadeAnimation((ActivityPaymentOTP) this.activity);
                return;
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch (this.action) {
            case 0: {
                // This branch ignores millisUntilFinished and works from the player: the duration
                // in whole seconds minus the seconds from player.F(), each truncated on its own by
                // toSeconds.
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                ActivityComingSoonDetail activityComingSoonDetail = (ActivityComingSoonDetail) this.activity;
                com.google.android.exoplayer2.x1_2 player = activityComingSoonDetail.exoPlayer;
                // A missing player stops the tick with a throw, so the timer must not start before
                // exoPlayer is set.
                if (player == null) {
                    com.google.android.gms.internal.fido.b_2.G("exoPlayer");
                    throw null;
                }
                long totalSeconds = timeUnit.toSeconds(player.getDuration());
                com.google.android.exoplayer2.x1_2 currentPlayer = activityComingSoonDetail.exoPlayer;
                if (currentPlayer == null) {
                    com.google.android.gms.internal.fido.b_2.G("exoPlayer");
                    throw null;
                }
                long duration = totalSeconds - timeUnit.toSeconds(currentPlayer.F());
                // Example: 3725 s gives hours 1, remainder 125, minutes 2 and seconds 5, shown as
                // 01:02:05. 605 s is under an hour and is shown as 10:05. Taking seconds from
                // duration % 60 matches remainder % 60 because 3600 is a multiple of 60.
                long hours = duration / 3600;
                long remainder = duration % 3600;
                long minutePart = 60;
                long minutes = remainder / minutePart;
                long seconds = duration % minutePart;
                String remaining = duration < 3600L
                        ? String.format("%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)}, 2))
                        : String.format("%02d:%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}, 3));
                ((TextView) activityComingSoonDetail.findViewById(R.id.duration)).setText(remaining);
                return;
            }
            case 1: {
                Locale locale = Locale.getDefault();
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                // Minutes and seconds are each taken modulo 60, so hours are dropped. For example,
                // 299000 ms gives 4 minutes and 299 % 60 = 59 seconds, shown as 04:59, which fits
                // the five-minute constructor's range.
                String remaining = String.format(locale, "%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(timeUnit.toMinutes(millisUntilFinished) % 60), Long.valueOf(timeUnit.toSeconds(millisUntilFinished) % 60)}, 2));
                ActivityCreditCardPayment payment = (ActivityCreditCardPayment) this.activity;
                FormLayoutBinding formLayoutBinding = payment.binding;
                if (formLayoutBinding == null) {
                    com.google.android.gms.internal.fido.b_2.G("binding");
                    throw null;
                }
                // The label is the session-expire string, a space, then the mm:ss value.
                formLayoutBinding.counter.setText(StringHelper.concat(payment.getString(R.string.payment_session_expire), " ", remaining));
                return;
            }
            case 2: {
                TimeUnit timeUnit2 = TimeUnit.MILLISECONDS;
                ActivityMovieDetail activityMovieDetail = (ActivityMovieDetail) this.activity;
                com.google.android.exoplayer2.x1_2 player = activityMovieDetail.exoPlayer;
                if (player == null) {
                    com.google.android.gms.internal.fido.b_2.G("exoPlayer");
                    throw null;
                }
                // Same remaining-time calculation as action 0, but read from the movie detail
                // screen's player and written to its duration view.
                long totalSeconds = timeUnit2.toSeconds(player.getDuration());
                com.google.android.exoplayer2.x1_2 currentPlayer = activityMovieDetail.exoPlayer;
                if (currentPlayer == null) {
                    com.google.android.gms.internal.fido.b_2.G("exoPlayer");
                    throw null;
                }
                long duration2 = totalSeconds - timeUnit2.toSeconds(currentPlayer.F());
                long hours = duration2 / 3600;
                long remainder = duration2 % 3600;
                long minutePart = 60;
                long minutes = remainder / minutePart;
                long seconds = duration2 % minutePart;
                String remaining = duration2 < 3600L
                        ? String.format("%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)}, 2))
                        : String.format("%02d:%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}, 3));
                ((TextView) activityMovieDetail.findViewById(R.id.duration)).setText(remaining);
                return;
            }
            case 3: {
                ActivityOTP activityOTP = (ActivityOTP) this.activity;
                ((TextView) activityOTP.getBinding().txtResend).setClickable(false);
                ((TextView) activityOTP.getBinding().txtResend).setText(activityOTP.getString(R.string.please_wait) + (millisUntilFinished / 1000) + "s");
                ((View) activityOTP.getBinding().layoutResend).setVisibility(8);
                return;
            }
            default: {
                Locale locale = Locale.getDefault();
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                // Same mm:ss formatting as action 1, but placed straight after the expiry string
                // with no separator.
                String remaining = String.format(locale, "%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(timeUnit.toMinutes(millisUntilFinished) % 60), Long.valueOf(timeUnit.toSeconds(millisUntilFinished) % 60)}, 2));
                ActivityPaymentOTP paymentOTP = (ActivityPaymentOTP) this.activity;
                HomeLayoutBinding homeLayoutBinding = paymentOTP.binding;
                if (homeLayoutBinding == null) {
                    com.google.android.gms.internal.fido.b_2.G("binding");
                    throw null;
                }
                ((TextView) homeLayoutBinding.header).setText(paymentOTP.getString(R.string.payment_otp_expired) + remaining);
                return;
            }
        }
    }
}
