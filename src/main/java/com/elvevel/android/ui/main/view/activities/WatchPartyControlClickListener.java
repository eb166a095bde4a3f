/*
 * Drives the watch party player controls, with the action chosen by the type given at
 * construction. Types 0 and 1 go back, types 2 and 3 set the player sound state and emit play or
 * pause, and type 6 dismisses the tutorial. Types 4 and 5 open the voice and quality popups, and
 * type 7 and the default branch close them. The popups share two static flags on
 * ActivityWatchPartyMovie: isVoiceMuted is true while the voice popup is open and isSocketReady
 * while the quality popup is open. Each opener reads the other's flag to decide whether to
 * animate.
 */
package com.elvevel.android.ui.main.view.activities;

import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.s2_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elvevel.android.R;
import com.elvevel.android.data.model.ModelWPQuality;

import java.util.ArrayList;

public final class WatchPartyControlClickListener implements View.OnClickListener {
    public final ActivityWatchPartyMovie activity;
    public final int type;
    public WatchPartyControlClickListener(ActivityWatchPartyMovie activity, int type){
        this.type = type;
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                com.google.android.gms.internal.fido.b_2.f(activity, "this$0");
                // Delegates to the back button's own listener, so this control and btnBack behave
                // the same.
                activity.btnBack.callOnClick();
                break;

            case 1:
                com.google.android.gms.internal.fido.b_2.f(activity, "this$0");
                activity.onBackPressed();
                break;

            case 2:
                com.google.android.gms.internal.fido.b_2.f(activity, "this$0");
                // Types 2 and 3 mirror each other: the value given to exoPlayer.b, the
                // isSoundEnabled flag and the emitted play/pause value all match, true for type 2
                // and false for type 3.
                ActivityWatchPartyMovie.exoPlayer.b(true);
                ActivityWatchPartyMovie.isSoundEnabled = true;
                activity.emitPlayPause(true);
                break;

            case 3:
                com.google.android.gms.internal.fido.b_2.f(activity, "this$0");
                ActivityWatchPartyMovie.exoPlayer.b(false);
                ActivityWatchPartyMovie.isSoundEnabled = false;
                activity.emitPlayPause(false);
                break;

            case 4:
                com.google.android.gms.internal.fido.b_2.f(activity, "this$0");
                boolean voiceMuted = ActivityWatchPartyMovie.isVoiceMuted;
                // Does nothing while the voice popup is already marked open, so repeated taps do
                // not replay the opening.
                if (!voiceMuted) {
                    ActivityWatchPartyMovie.isVoiceMuted = true;
                    ((ConstraintLayout) activity.getBinding().layoutVoicePopup)
                            .setVisibility(View.VISIBLE);
                    ((ConstraintLayout) activity.getBinding().layoutQualityPopup)
                            .setVisibility(View.GONE);

                    // The slide-up and push-left animations run only when the quality popup was
                    // closed. When switching from an open quality popup, the two popups just swap
                    // visibility.
                    if (!ActivityWatchPartyMovie.isSocketReady) {
                        Animation popupAnimationOpen = AnimationUtils.loadAnimation(activity, R.anim.anim_up_watch_party);
                        com.google.android.gms.internal.fido.b_2.e(popupAnimationOpen, "loadAnimation(...)");
                        ((ConstraintLayout) activity.getBinding().layoutVoicePopup)
                                .startAnimation(popupAnimationOpen);

                        Animation pushLeftAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_push_left);
                        com.google.android.gms.internal.fido.b_2.e(pushLeftAnimation, "loadAnimation(...)");
                        ((RelativeLayout) activity.getBinding().layoutPlayer).startAnimation(pushLeftAnimation);
                    }

                    // Every voice popup open marks the quality popup closed, matching its hiding
                    // above.
                    ActivityWatchPartyMovie.isSocketReady = false;

                    ((ImageView) ((s2_2) activity.getBinding().voicePopupHeader).e)
                            .setOnClickListener(new WatchPartyControlClickListener(activity, 7));
                }
                break;

            case 5:
                com.google.android.gms.internal.fido.b_2.f(activity, "this$0");
                // The quality list is filled only when adapterWPQuality.a() reports zero, so an
                // already filled list is left as is on later taps.
                int childCount = (activity.adapterWPQuality.a() != 0 ? 1 : 0);
                if (childCount == 0) {
                    ArrayList<ModelWPQuality> list = new ArrayList<>();
                    list.add(0, new ModelWPQuality(true, com.google.android.exoplayer2.h0_2.b()));

                    // Relies on items being an ArrayList, or the cast throws ClassCastException;
                    // the list is cleared and refilled in place, then d() is called on the
                    // adapter.
                    ArrayList<ModelWPQuality> itemList = (ArrayList<ModelWPQuality>) activity.adapterWPQuality.items;
                    itemList.clear();
                    itemList.addAll(list);
                    activity.adapterWPQuality.d();
                }

                // Unlike the voice opener, the list refill above runs even when the quality popup
                // is already open; only the steps below are skipped then.
                if (!ActivityWatchPartyMovie.isSocketReady) {
                    ActivityWatchPartyMovie.isSocketReady = true;

                    ((ConstraintLayout) activity.getBinding().layoutQualityPopup)
                            .setVisibility(View.VISIBLE);
                    ((ConstraintLayout) activity.getBinding().layoutVoicePopup)
                            .setVisibility(View.GONE);

                    boolean voiceMutedAlready = ActivityWatchPartyMovie.isVoiceMuted;
                    if (!voiceMutedAlready) {
                        Animation popupAnimationOpen = AnimationUtils.loadAnimation(activity, R.anim.anim_up_watch_party);
                        com.google.android.gms.internal.fido.b_2.e(popupAnimationOpen, "loadAnimation(...)");
                        ((ConstraintLayout) activity.getBinding().layoutQualityPopup).startAnimation(popupAnimationOpen);

                        Animation pushLeftAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_push_left);
                        com.google.android.gms.internal.fido.b_2.e(pushLeftAnimation, "loadAnimation(...)");
                        ((RelativeLayout) activity.getBinding().layoutPlayer).startAnimation(pushLeftAnimation);
                    }

                    // Mirrors the voice opener: every quality open marks the voice popup closed.
                    // The close icon gets a type 8 listener, which takes the default branch.
                    ActivityWatchPartyMovie.isVoiceMuted = false;

                    ((ImageView)((s2_2) activity.getBinding().qualityPopupHeader).d)
                            .setOnClickListener(new WatchPartyControlClickListener(activity, 8));
                }
                break;

            case 6:
                com.google.android.gms.internal.fido.b_2.f(activity, "this$0");
                // Each step of the preference write is null-checked. If preferences is null,
                // nothing is saved, but the tutorial is still hidden below.
                SharedPreferences sharedPreferences = activity.appPrefs.preferences;
                if (sharedPreferences != null) {
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    if (edit != null) {
                        SharedPreferences.Editor putBoolean = edit.putBoolean("show_tutorial", false);
                        if (putBoolean != null) {
                            putBoolean.apply();
                        }
                    }
                }
                // Removing hideTutorialRunnable first stops a hide queued on tutorialHandler from
                // running again after this manual hide.
                activity.tutorialHandler.removeCallbacks(activity.hideTutorialRunnable);
                activity.hideTutorial();
                break;

            case 7:
                com.google.android.gms.internal.fido.b_2.f(activity, "this$0");
                // Clearing isVoiceMuted lets the type 4 listener open the voice popup again, with
                // animation if the quality popup is closed.
                ActivityWatchPartyMovie.isVoiceMuted = false;

                Animation popupAnimationClose = AnimationUtils.loadAnimation(activity, R.anim.anim_down_watch_party);
                com.google.android.gms.internal.fido.b_2.e(popupAnimationClose, "loadAnimation(...)");
                ((ConstraintLayout) activity.getBinding().layoutVoicePopup).startAnimation(popupAnimationClose);
                ((ConstraintLayout) activity.getBinding().layoutVoicePopup).setVisibility(View.GONE);
                break;

            default:
                com.google.android.gms.internal.fido.b_2.f(activity, "this$0");
                // Every type above 7 lands here, including the 8 set by the quality opener.
                // Clearing isSocketReady lets type 5 reopen the quality popup.
                ActivityWatchPartyMovie.isSocketReady = false;

                Animation popupAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_down_watch_party);
                com.google.android.gms.internal.fido.b_2.e(popupAnimation, "loadAnimation(...)");
                ((ConstraintLayout) activity.getBinding().layoutQualityPopup).startAnimation(popupAnimation);
                ((ConstraintLayout) activity.getBinding().layoutQualityPopup).setVisibility(View.GONE);
                break;
        }
    }
}
