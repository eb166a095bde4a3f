/*
 * Acts when a show or hide animation on the watch-party screen ends. After a hide (showing false)
 * it hides the voice pulsator and the voice button and cancels pulseAnimator. In both cases, if
 * the static doubleTapAllowed flag is on, it sets double-tap on the player view to showing. The
 * other three callbacks only pass the animator to b_2.f.
 */
package com.elvevel.android.ui.main.view.activities;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

import com.github.vkay94.dtpv.DoubleTapPlayerView;
import com.google.android.gms.internal.fido.b_2;

public final class VoiceAnimatorListener implements Animator.AnimatorListener {
    public final boolean showing;
    public final ActivityWatchPartyMovie activity;
    public final ValueAnimator pulseAnimator;

    public VoiceAnimatorListener(boolean showing, ActivityWatchPartyMovie activityWatchPartyMovie, ValueAnimator valueAnimator) {
        this.showing = showing;
        this.activity = activityWatchPartyMovie;
        this.pulseAnimator = valueAnimator;
    }

    public void onAnimationCancel(Animator animator) {
        b_2.f(animator, "p0");
    }

    public void onAnimationRepeat(Animator animator) {
        b_2.f(animator, "p0");
    }

    public void onAnimationStart(Animator animator) {
        b_2.f(animator, "p0");
    }

    public void onAnimationEnd(Animator animator) {
        b_2.f(animator, "p0");
        // voicePulsator is hidden before btnVoice is checked, so a null btnVoice throws after the
        // pulsator is already gone and before pulseAnimator is cancelled.
        if (!this.showing) {
            View view = this.activity.voicePulsator;
            ImageView imageView = null;
            if (view == null) {
                b_2.G("voicePulsator");
                throw null;
            }
            view.setVisibility(8);
            ImageView btnVoice = this.activity.btnVoice;
            if (btnVoice != null) {
                imageView = btnVoice;
            } else {
                b_2.G("btnVoice");
                throw null;
            }
            imageView.setVisibility(8);
            this.pulseAnimator.cancel();
        }
        // With doubleTapAllowed off, the player view's double-tap setting is left unchanged after
        // either animation.
        if (ActivityWatchPartyMovie.doubleTapAllowed) {
            ((DoubleTapPlayerView) this.activity.getBinding().playerView).setDoubleTapEnabled(this.showing);
        }
    }
}
