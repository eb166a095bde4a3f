/*
 * Runs one UI action chosen by kind, applying the boolean flag to the target object, which is cast
 * to a different type per kind. The actions are: the voice pulsator animation in
 * ActivityWatchPartyMovie, enabling a toggle handler, hiding insets or showing the soft keyboard
 * for a view, forwarding the flag to a status receiver or listener, and arming an inactivity
 * timeout. A target of the wrong type for its kind fails with ClassCastException.
 */
package com.elvevel.android.ui.main.view.activities;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.v2_2;

import com.google.android.gms.internal.fido.b_2;
import com.google.android.gms.internal.measurement.h3_2;

import java.util.WeakHashMap;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public final class UiActionRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final boolean flag;

    public UiActionRunnable(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {

        int kind1 = kind;
        boolean userTyping = flag;
        Object target1 = target;
        switch (kind1) {
            case 0:
                String accessToken = ActivityWatchPartyMovie.accessToken;
                ActivityWatchPartyMovie movie = (ActivityWatchPartyMovie) target1;
                b_2.f(movie, "this$0");
                PulsatorLayout pulsator = movie.voicePulsator;
                if (pulsator == null) {
                    b_2.G("voicePulsator");
                    throw null;
                }
                // While the flag is set the pulsator gets a count of 4. Otherwise it gets 0, and
                // its L animator set is ended under the pulsator's lock when Q is set.
                pulsator.setCount(userTyping ? 4 : 0);

                if (!userTyping) {
                    PulsatorLayout pulsator2 = movie.voicePulsator;
                    if (pulsator2 == null) {
                        b_2.G("voicePulsator");
                        throw null;
                    }
                    synchronized (pulsator2) {
                        AnimatorSet animatorSet = pulsator2.L;
                        if (animatorSet != null && pulsator2.Q) {
                            animatorSet.end();
                        }
                    }
                }

                // The 150 ms scale animator goes from 1.0 to 1.5. When the flag is set it plays
                // forward and c is called on the pulsator; otherwise reverse plays it from 1.5
                // back to 1.0. VoiceAnimatorListener receives the same flag and animator.
                ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 1.5f);
                animator.setDuration(150);
                animator.addUpdateListener(new PulsatorScaleListener(movie));
                animator.addListener(new VoiceAnimatorListener(userTyping, movie, animator));

                if (userTyping) {
                    animator.start();
                    PulsatorLayout pulsator1 = movie.voicePulsator;
                    if (pulsator1 == null) {
                        b_2.G("voicePulsator");
                        throw null;
                    }
                    pulsator1.c();
                } else {
                    animator.reverse();
                }

                break;
            case 1:
                toggle.ToggleHandler toggleHandler = (toggle.ToggleHandler) ((h3_2) target1).G;
                int i = platform.PlatformInfo.version;
                // Case 1 enables or disables the toggle handler read from the target's G field to
                // match the flag.
                toggleHandler.setEnabled(userTyping);
                break;
            case 2: {
                View view = (View) target1;
                v2_2 controller = null;
                // When the flag is set, insets type 8 is hidden through the window's controller if one is found;
                // otherwise the soft keyboard is shown.
                if (userTyping) {
                    WeakHashMap viewMap = androidx.core.view.g1_2.a;
                    // Below API 30 the context chain is unwrapped until the first Activity. The
                    // search stops there even if its window is null, leaving controller null.
                    if (Build.VERSION.SDK_INT < 30) {
                        for (Context context = view.getContext(); context instanceof ContextWrapper;
                                context = ((ContextWrapper) context).getBaseContext()) {
                            if (context instanceof Activity) {
                                Window window = ((Activity) context).getWindow();
                                if (window != null) {
                                    controller = new v2_2(window, view);
                                }
                                break;
                            }
                        }
                    } else {
                        controller = androidx.core.view.b1_2.c(view);
                    }
                    // With no controller found, a set flag still falls through to showing the soft
                    // keyboard below.
                    if (controller != null) {
                        controller.a.N(8);
                        return;
                    }
                }

                Context context = view.getContext();
                Object obj = compat.ColorResources.lock;
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                compat.ContextColors.getSystemService(context, InputMethodManager.class).showSoftInput(view, 1);
                break;
            }
            case 3:
                ((timeout.StatusForwarder) target1).receiver.onStatusChanged(userTyping);
                break;
            case 4:
                androidx.appcompat.app.g0_2 owner = (androidx.appcompat.app.g0_2) target1;
                timeout.InactivityTimeout inactivityTimeout = (timeout.InactivityTimeout) owner.b;
                // The flag is stored even when not registered. When registered, all pending
                // callbacks on the handler are cleared and, if armed, timeoutTask is posted again
                // for 300000 ms (five minutes), so each call restarts the countdown.
                inactivityTimeout.armed = userTyping;
                if (inactivityTimeout.registered) {
                    inactivityTimeout.handler.removeCallbacksAndMessages(null);
                    if (inactivityTimeout.armed) {
                        inactivityTimeout.handler.postDelayed(inactivityTimeout.timeoutTask, 300000L);
                    }
                }
                break;
            default:
                ((relay.StatusRelay) target1).listener.onFlagChanged(userTyping);
                break;
        }
    }
}
