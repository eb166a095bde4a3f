/*
 * Receives the drawable passed to onDrawableReady and acts on it according to the mode fixed at
 * construction. In mode 0, which MainGlideListener attaches to a one-loop GIF, it asks
 * AndroidUtils for an access token and hands the result to a MainTokenConsumer for ActivityMain.
 * In any other mode it copies the check box's color list onto the drawable.
 */
package com.elvevel.android.ui.main.view.activities;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

import com.elvevel.android.utils.AndroidUtils;
import com.google.android.gms.internal.fido.b_2;
import com.google.android.material.checkbox.MaterialCheckBox;

import drawableanimation.DrawableAnimationCallback;
import drawabletint.DrawableTintHelper;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import reactive.SingleRequest;

public final class MainDrawableCallback extends DrawableAnimationCallback {
    /**
     * In mode 0 target is cast to ActivityMain and in any other mode to MaterialCheckBox, so the
     * target must match the mode or the cast throws ClassCastException.
     */
    public final int mode;
    public final KeyEvent.Callback target;

    public MainDrawableCallback(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onDrawableReady(Drawable drawable) {
        int mode = this.mode;
        KeyEvent.Callback target = this.target;
        switch (mode) {
            case 0:
                b_2.f(drawable, "drawable");
                ActivityMain main = (ActivityMain) target;
                try {
                    SingleRequest request = AndroidUtils.obtainAccessToken();
                    MainTokenConsumer consumer = new MainTokenConsumer(main);
                    // The token arrives later through the observer. An exception while building or
                    // subscribing the request is only printed, and ActivityMain then receives no
                    // token from this call.
                    request.subscribe(new ConsumerSingleObserver<>(consumer));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                // Reapplies the check box tint to the drawable
                ColorStateList colorStateList = ((MaterialCheckBox) target).S;
                // When S is null the drawable keeps its current tint.
                if (colorStateList != null) {
                    DrawableTintHelper.setTintList(drawable, colorStateList);
                    return;
                }
                return;
        }
    }
}
