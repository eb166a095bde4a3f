/*
 * Passes each Boolean this observer receives to the enter-PIN screen's showLoading. The index
 * given at construction selects a switch branch, but all three branches, default included, make
 * the same call, so the class behaves the same whatever index the activity passes.
 */
package com.elvevel.android.ui.main.view.activities;

import com.google.android.gms.internal.fido.b_2;

public final class EnterPinBooleanObserver implements androidx.lifecycle.d0_2 {
    public final int index;
    public final ActivityEnterPin activity;

    public EnterPinBooleanObserver(ActivityEnterPin activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void b(Object obj) {
        int index = this.index;
        ActivityEnterPin this$0 = this.activity;
        // The cast expects a Boolean; an emission of any other type fails here with
        // ClassCastException.
        Boolean loading = (Boolean) obj;
        switch (index) {
            case 0:
                int code = ActivityEnterPin.DEFAULT_CODE;
                b_2.f(this$0, "this$0");
                b_2.c(loading);
                this$0.showLoading(loading);
                return;
            case 1:
                int code2 = ActivityEnterPin.DEFAULT_CODE;
                b_2.f(this$0, "this$0");
                b_2.c(loading);
                this$0.showLoading(loading);
                return;
            default:
                int code3 = ActivityEnterPin.DEFAULT_CODE;
                b_2.f(this$0, "this$0");
                b_2.c(loading);
                this$0.showLoading(loading);
                return;
        }
    }
}
