/*
 * Serves as both the a_2 overlay listener and an Executable for several screens, casting the
 * stored activity according to type. For a() and b(), type 0 means ActivityComingSoonDetail, 1
 * means ActivityMovieDetail and any other value means ActivityWatchPartyMovie. For execute(), the
 * values 0 to 3 and the default pick five different screens. The same type therefore names
 * different activities depending on the method called, and a mismatched pairing fails with
 * ClassCastException.
 */
package com.elvevel.android.ui.main.view.activities;

import androidx.appcompat.app.AppCompatActivity;

import com.elvevel.android.utils.AndroidUtils;
import com.elvevel.android.utils.Executable;
import com.github.vkay94.dtpv.youtube.YouTubeOverlay;
import com.github.vkay94.dtpv.youtube.a_2;

public final class PlayerOverlayCallback implements a_2, Executable {

    public final int type;
    public final AppCompatActivity activity;

    public PlayerOverlayCallback(AppCompatActivity appCompatActivity, int type) {
        this.type = type;
        this.activity = appCompatActivity;
    }

    @Override
    public void a() {
        int type = this.type;
        AppCompatActivity appCompatActivity = this.activity;
        switch (type) {
            case 0:
                ((YouTubeOverlay) ((ActivityComingSoonDetail) appCompatActivity).getBinding().youtubeOverlay).setVisibility(8);
                return;
            case 1:
                ((ActivityMovieDetail) appCompatActivity).getBinding().youtubeOverlay.setVisibility(8);
                return;
            default:
                ActivityWatchPartyMovie activityWatchPartyMovie = (ActivityWatchPartyMovie) appCompatActivity;
                ((YouTubeOverlay) activityWatchPartyMovie.getBinding().youtubeOverlay).setVisibility(8);
                ActivityWatchPartyMovie.hostSynced = false;
                ActivityWatchPartyMovie.emitSkip(activityWatchPartyMovie);
                return;
        }
    }

    @Override
    public void b() {
        int type = this.type;
        AppCompatActivity appCompatActivity = this.activity;
        switch (type) {
            case 0:
                ((YouTubeOverlay) ((ActivityComingSoonDetail) appCompatActivity).getBinding().youtubeOverlay).setVisibility(0);
                return;
            case 1:
                ((ActivityMovieDetail) appCompatActivity).getBinding().youtubeOverlay.setVisibility(0);
                return;
            default:
                ((YouTubeOverlay) ((ActivityWatchPartyMovie) appCompatActivity).getBinding().youtubeOverlay).setVisibility(0);
                ActivityWatchPartyMovie.hostSynced = true;
                return;
        }
    }

    @Override
    public void execute() {
        int type = this.type;
        AppCompatActivity appCompatActivity = this.activity;
        switch (type) {
            case 0:
                AndroidUtils.finishActivity((ActivityComingSoonDetail) appCompatActivity);
                return;
            case 1:
                ((ActivityPaymentOTP) appCompatActivity).onBackPressed();
                return;
            case 2:
                ((ActivityWatchMovie) appCompatActivity).onBackPressed();
                return;
            case 3:
                ((ActivityWatchPartyMovie) appCompatActivity).onBackPressed();
                return;
            default:
                ((MyReferralActivity) appCompatActivity).onBackPressed();
                return;
        }
    }
}
