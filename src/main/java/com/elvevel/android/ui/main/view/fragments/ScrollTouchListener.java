/*
 * Touch listener for a SearchFragment's views. Kinds 0, 1 and 2 all move focus to the search field
 * through focusSearchField, and any other kind makes the hint text and icon visible again. The
 * event is never consumed.
 */
package com.elvevel.android.ui.main.view.fragments;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.internal.fido.b_2;

public final class ScrollTouchListener implements View.OnTouchListener {
    public final int kind;
    public final SearchFragment fragment;

    public ScrollTouchListener(SearchFragment searchFragment, int i3) {
        this.kind = i3;
        this.fragment = searchFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                b_2.f(this.fragment, "this$0");
                this.fragment.focusSearchField();
                break;
            case 1:
                b_2.f(this.fragment, "this$0");
                this.fragment.focusSearchField();
                break;
            case 2:
                b_2.f(this.fragment, "this$0");
                this.fragment.focusSearchField();
                break;
            default:
                b_2.f(this.fragment, "this$0");
                ((TextView) this.fragment.getBinding().hintText).setVisibility(0);
                ((ImageView) this.fragment.getBinding().iconView).setVisibility(0);
                break;
        }
        // Returning false leaves the touch unconsumed, so the view still gets its normal handling,
        // such as scrolling or clicks.
        return false;
    }
}
