/*
 * Passes each success value unchanged to the wrapped single-argument function. The two index
 * branches make the same call and differ only in which screen's CODE they read, so the index has
 * no effect on the outcome.
 */
package com.elvevel.android.ui.main.view.activities;

import functions.SingleArgFunction;
import tasks.SuccessListener;

public final class SuccessForwarder implements SuccessListener {
    // Selects which screen created this listener; both forward the result unchanged.
    public final int switching_field;
    /**
     * Invoked once per onSuccess with the raw value, so it must accept whatever type the caller
     * delivers.
     */
    public final SingleArgFunction function;

    public SuccessForwarder(int switching_field, SingleArgFunction function) {
        this.switching_field = switching_field;
        this.function = function;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (switching_field) {
            case 0: {
                int i = ActivityMain.CODE;
                com.google.android.gms.internal.fido.b_2.f(this.function, "$tmp0");
                this.function.invoke(obj);
                return;
            }
            default: {
                int i = ActivityScanQR.CODE;
                com.google.android.gms.internal.fido.b_2.f(this.function, "$tmp0");
                this.function.invoke(obj);
                return;
            }
        }
    }
}
