/*
 * Touch listener shared by four player screens, selected by mode. Every mode first passes the
 * event to the given ScaleGestureDetector, and on ACTION_UP resets the player controller's show
 * timeout to 3000 ms. Modes 0 and 1 also turn double tap on for every event. Mode 2 and the
 * default make the window draw behind the system bars, hide them and call setImmersiveBehavior.
 * They use a controller class picked by SDK level. onTouch always returns false, so the view's own
 * touch handling still runs after this listener.
 */
package com.elvevel.android.ui.main.view.activities;

import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.e_2;
import androidx.core.view.r2_2;
import androidx.core.view.s2_2;
import androidx.core.view.u2_2;

import display.WindowInsetsUtils;
import insets.SystemBarsController;

import com.github.vkay94.dtpv.DoubleTapPlayerView;

public final class GestureTouchListener implements android.view.View.OnTouchListener {
    public final ScaleGestureDetector gestureDetector;
    public final AppCompatActivity activity;
    public final int mode;

    
    /**
     * The activity must be the class the chosen mode casts to; a mismatch throws
     * ClassCastException on the first touch, not here.
     */
    public GestureTouchListener(ScaleGestureDetector g,AppCompatActivity a,int mode) {
        this.gestureDetector = g;
        this.activity = a;
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (this.mode) {
            case 0 -> {
                ActivityComingSoonDetail instance = (ActivityComingSoonDetail) this.activity;
                // The detector sees every event, including moves, before the up check below.
                this.gestureDetector.onTouchEvent(event);
                ((DoubleTapPlayerView) instance.getBinding().playerView).setDoubleTapEnabled(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((DoubleTapPlayerView) instance.getBinding().playerView).setControllerShowTimeoutMs(3000);
                }
            }

            case 1 -> {
                ActivityMovieDetail instance = (ActivityMovieDetail) this.activity;
                this.gestureDetector.onTouchEvent(event);
                instance.getBinding().playerView.setDoubleTapEnabled(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    instance.getBinding().playerView.setControllerShowTimeoutMs(3000);
                }
            }

            case 2 -> {
                ActivityWatchMovie instance = (ActivityWatchMovie) this.activity;
                this.gestureDetector.onTouchEvent(event);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    WindowInsetsUtils.setDecorFitsSystemWindows(instance.getWindow(), false);
                    SystemBarsController controller;
                    // API 30 and above build the controller from the window's own insets
                    // controller; API 26 to 29 and older versions each get a different class.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        u2_2 impl = new u2_2(instance.getWindow().getInsetsController(), new e_2(instance.getBinding().root));
                        controller = impl;
                        impl.H = instance.getWindow();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            controller = new s2_2(instance.getWindow(), new e_2(instance.getBinding().root));
                        } else {
                            controller = new r2_2(instance.getWindow(), new e_2(instance.getBinding().root));
                        }
                    }
                    // 7 = status bars, navigation bars and caption bar
                    controller.hide(7);
                    // The hide happens only on ACTION_UP, so bars shown during a gesture are
                    // hidden again once the finger lifts.
                    controller.setImmersiveBehavior();
                    instance.getBinding().playerView.setControllerShowTimeoutMs(3000);
                }
            }

            // Watch party feeds each event to two detectors, this one and the activity's own, in
            // that order.
            default -> {
                ActivityWatchPartyMovie instance = (ActivityWatchPartyMovie) this.activity;
                this.gestureDetector.onTouchEvent(event);
                instance.gestureDetector.onTouchEvent(event);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // While isMutedByUser is set, the first ACTION_UP only clears the muted state
                    // and leaves the system bars as they are; the next one hides them. The
                    // immersive block duplicates mode 2, so changes must be made in both places.
                    if (!ActivityWatchPartyMovie.isMutedByUser) {
                        WindowInsetsUtils.setDecorFitsSystemWindows(instance.getWindow(), false);
                        SystemBarsController controller;
                        ConstraintLayout root = (ConstraintLayout) instance.getBinding().root;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            u2_2 impl = new u2_2(instance.getWindow().getInsetsController(), new e_2(root));
                            controller = impl;
                            impl.H = instance.getWindow();
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                controller = new s2_2(instance.getWindow(), new e_2(root));
                            } else {
                                controller = new r2_2(instance.getWindow(), new e_2(root));
                            }
                        }
                        // 7 = status bars, navigation bars and caption bar
                        controller.hide(7);
                        controller.setImmersiveBehavior();
                        ((DoubleTapPlayerView) instance.getBinding().playerView).setControllerShowTimeoutMs(3000);
                    } else {
                        instance.setMutedState(false);
                    }
                }
            }
        }
        // Returning false leaves the event unconsumed in every mode.
        return false;
    }
}
