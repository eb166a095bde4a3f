/*
 * Applies each frame of a float ValueAnimator to the voice pulsator of ActivityWatchPartyMovie,
 * scaling it equally on both axes.
 */
package com.elvevel.android.ui.main.view.activities;

import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.gms.internal.fido.b_2;

public final class PulsatorScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final ActivityWatchPartyMovie movie;

    public PulsatorScaleListener(ActivityWatchPartyMovie clicks) {
        movie = clicks;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {

        String accessToken = ActivityWatchPartyMovie.accessToken;
        ActivityWatchPartyMovie activity = this.movie;
        b_2.f(activity, "this$0");
        b_2.f(it, "it");
        View pulsator = activity.voicePulsator;
        if (pulsator != null) {
            // The animated value must be a Float, as from ValueAnimator.ofFloat, or the cast
            // fails. UiActionRunnable drives it from 1.0 to 1.5, growing the view by up to half
            // its size.
            Float animatedValue = (Float) it.getAnimatedValue();
            b_2.c(animatedValue);
            pulsator.setScaleX(animatedValue.floatValue());

            // voicePulsator is read and checked again before the Y scale; if it is null,
            // NullPointerException is thrown.
            pulsator = activity.voicePulsator;
            if (pulsator != null) {
                Float animatedValue2 = (Float) it.getAnimatedValue();
                b_2.c(animatedValue2);
                pulsator.setScaleY(animatedValue2.floatValue());
            } else {
                b_2.G("voicePulsator");
                throw null;
            }

        } else {
            b_2.G("voicePulsator");
            throw null;
        }
    }
}
