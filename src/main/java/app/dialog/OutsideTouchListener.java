/*
 * Catches touches that land outside a dialog's content area and hands a copy of each to the
 * dialog's own onTouchEvent. The constructor keeps the origin of a rectangle and the window touch
 * slop. onTouch rebuilds the content bounds on every event and lets touches inside them pass
 * through untouched.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        left = rect.left;
        top = rect.top;
        // Window touch slop in pixels for this display; it is used only below API level 28 to
        // place the synthetic event outside the window.
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        View contentView = v.findViewById(android.R.id.content);
        int left = this.left + contentView.getLeft();
        int top = this.top + contentView.getTop();
        // The bounds are the content view's size, shifted by the stored origin plus the content
        // view's own offset; for example, a rect left of 16 and a content left of 8 put the left
        // edge at 24.
        RectF bounds = new RectF(left, top, contentView.getWidth() + left, contentView.getHeight() + top);

        if (bounds.contains(event.getX(), event.getY())) {
            // Returning false leaves inside touches to normal dispatch.
            return false;
        }

        // The copy is what gets changed, so the caller's event keeps its action and location.
        MotionEvent event2 = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            event2.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        if (Build.VERSION.SDK_INT < 28) {
            // Older platforms need a down event placed outside the window bounds.
            event2.setAction(MotionEvent.ACTION_DOWN);
            int touchSlop = this.touchSlop * -1;
            event2.setLocation(touchSlop - 1, touchSlop - 1);
        }

        v.performClick();
        return dialog.onTouchEvent(event2);
    }
}
