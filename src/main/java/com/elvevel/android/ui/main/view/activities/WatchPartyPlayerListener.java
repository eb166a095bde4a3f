package com.elvevel.android.ui.main.view.activities;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import webview.WebViewBinding;

import com.github.vkay94.dtpv.DoubleTapPlayerView;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class WatchPartyPlayerListener implements com.google.android.exoplayer2.l1_2 {
    public final ActivityWatchPartyMovie activity;

    public WatchPartyPlayerListener(ActivityWatchPartyMovie act) {
        this.activity = act;
    }

    @Override
    public void I(int state, boolean playWhenReady) {
        switch (state) {
            case 1 -> activity.setPlayButtonsEnabled(false);
            case 2 -> {
                // Passes false to exoPlayer.b only while autoplay is set and the web view
                // container is showing.
                if (ActivityWatchPartyMovie.isAutoPlayEnabled
                        && ((ConstraintLayout) ((WebViewBinding) activity.getBinding().webViewLayout).container).getVisibility() == View.VISIBLE) {
                    ActivityWatchPartyMovie.exoPlayer.b(false);
                }
                activity.setPlayButtonsEnabled(false);
            }
            case 3 -> {
                if(ActivityWatchPartyMovie.isAutoPlayEnabled){
                    // The duration text is updated before isAutoPlayEnabled is cleared below,
                    // since this check reads that flag.
                    activity.duration.setText(ActivityWatchPartyMovie.formatRemainingTime(activity));
                }
                ActivityWatchPartyMovie.isAutoPlayEnabled = false;
                ActivityWatchPartyMovie.isSoundEnabled = true;
                activity.btnWP.setEnabled(true);
                activity.btnSetting.setEnabled(true);
                activity.setPlayButtonsEnabled(true);
            }
            case 4 -> {
                activity.onBackPressed();
                // The runnable is posted to the main looper, so it runs after onBackPressed and
                // the current callback have finished.
                new Handler(Looper.getMainLooper()).post(new WatchPartyRunnable(activity, 10));
            }
        }
    }

    @Override
    public void m(int reason, com.google.android.exoplayer2.m1_2 oldPosition,
            com.google.android.exoplayer2.m1_2 newPosition) {
        // Objects.equals also handles null positions, so an unchanged or doubly null position
        // sends nothing.
        if (reason == 1 && !Objects.equals(oldPosition, newPosition)) {
            if(!ActivityWatchPartyMovie.isHostSynced){
                // The flag absorbs exactly one position jump after resuming and is then cleared,
                // so the next jump emits a skip.
                if (ActivityWatchPartyMovie.isResumingFromBackground) {
                    ActivityWatchPartyMovie.isResumingFromBackground = false;
                }else{
                    ActivityWatchPartyMovie.emitSkip(activity);
                }
            }
        }
    }

    @Override
    public void s(boolean p) {
        if (p) {
            ActivityWatchPartyMovie ___uiOwner = this.activity;
            // Thresholds come from whole seconds of duration: 600000 ms is 600 s, giving 180, 360
            // and 540 after the int truncation.
            int ___hide10 = (int) (TimeUnit.MILLISECONDS.toSeconds(ActivityWatchPartyMovie.exoPlayer.getDuration()) * 0.3);
            int ___hide20 = ___hide10 * 2;
            int ___hide30 = ___hide10 * 3;
            ___uiOwner.getBinding().titleBar.setVisibility(View.GONE);
            ___uiOwner.getBinding().infoPanel.setVisibility(View.GONE);
            // hideTimer is static, so only the first call across all instances starts a timer, and
            // later calls keep the thresholds computed then.
            if(ActivityWatchPartyMovie.hideTimer == null){
                ActivityWatchPartyMovie.hideTimer = new PlaybackCountdownTimer(___uiOwner,___hide10,___hide20,___hide30,ActivityWatchPartyMovie.exoPlayer.getDuration(),1).start();
            }
            ((DoubleTapPlayerView) ___uiOwner.getBinding().playerView).setControllerShowTimeoutMs(3000);
        }
    }
}
