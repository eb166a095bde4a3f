/*
 * Holds process-wide pull-to-stretch state shared with PullDownTouchListener and resizes a view
 * relative to a stored target size. stretchView enlarges the view while a drag continues, and
 * animateToOriginalSize animates its width and height back to the target over 300 ms. The target
 * fields start at 0 and are not set here, so they must be filled in before stretching has any
 * effect.
 */
package com.elvevel.android.utils;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class PullDownHelper {
    public static boolean dragging;
    public static float startY;
    public static int targetHeight;
    public static int targetWidth;

    public static final void animateToOriginalSize(View view) {
        ValueAnimator widthAnimator = ValueAnimator.ofInt(view.getMeasuredWidth(), targetWidth);
        ValueAnimator heightAnimator = ValueAnimator.ofInt(view.getMeasuredHeight(), targetHeight);
        widthAnimator.addUpdateListener(new ZoomAnimationListener(0, view));
        heightAnimator.addUpdateListener(new ZoomAnimationListener(1, view));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(widthAnimator).with(heightAnimator);
        animatorSet.setDuration(300L);
        animatorSet.start();
    }

    public static final void stretchView(View view, float dy) {
        // Returns without changing the view while either target dimension is 0 or less.
        if (targetWidth <= 0 || targetHeight <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(layoutParams, "getLayoutParams(...)");
        double baseHeight = targetHeight;
        // Only 40% of the drag distance is applied. Example with a target of 800 by 400 and dy
        // 100: height 440 and width 800 × 440 / 400 = 880. With dy -50 the size becomes 760 by
        // 380.
        double newHeight = (dy * 0.4d) + baseHeight;
        layoutParams.height = (int) newHeight;
        // keep the original aspect ratio
        layoutParams.width = (int) ((targetWidth * newHeight) / baseHeight);
        view.setLayoutParams(layoutParams);
    }
}
