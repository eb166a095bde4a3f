/*
 * Turns touches into a pull-down stretch of the image. A press while the scroll view is at its top
 * starts a drag, and moves stretch the image through PullDownHelper. A release, a cancel, or a
 * move that ends the drag starts an animation back to the target size. The drag state lives in
 * PullDownHelper's static fields, so all instances share one drag at a time.
 */
package com.elvevel.android.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

public final class PullDownTouchListener implements View.OnTouchListener {
    public final View imageView;
    public final View scrollView;

    public PullDownTouchListener(NestedScrollView nestedScrollView, ImageView imageView) {
        this.scrollView = nestedScrollView;
        this.imageView = imageView;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(motionEvent, "event");
        int action = motionEvent.getAction();
        View image = this.imageView;
        View scroll = this.scrollView;
        // Action 1 (UP), action 3 (CANCEL), and a MOVE with no active drag, all reset the drag and
        // animate back. Any other action returns false without touching the state.
        if (action != 0) {
            if (action != 1 && action != 3) {
                if (action != 2) {
                    return false;
                }
                if (PullDownHelper.dragging) {
                    // Example: a press at y 200 followed by a move to y 260 gives dy 60 and
                    // stretches the image. A move to y 190 gives dy -10. That still stretches
                    // while the image is wider than targetWidth, so it can shrink back; otherwise
                    // the drag ends.
                    float dy = motionEvent.getY() - PullDownHelper.startY;
                    if (dy > 0.0f || image.getMeasuredWidth() > PullDownHelper.targetWidth) {
                        PullDownHelper.stretchView(image, dy);
                        return true;
                    }
                    PullDownHelper.startY = 0.0f;
                    PullDownHelper.dragging = false;
                    PullDownHelper.animateToOriginalSize(image);
                    return false;
                }
                PullDownHelper.startY = 0.0f;
            } else {
                PullDownHelper.startY = 0.0f;
            }
            PullDownHelper.dragging = false;
            PullDownHelper.animateToOriginalSize(image);
        } else if (scroll.getScrollY() == 0) {
            // start a pull only when the scroll view is at the top
            PullDownHelper.dragging = true;
            PullDownHelper.startY = motionEvent.getY();
            return true;
        }
        return false;
    }
}
