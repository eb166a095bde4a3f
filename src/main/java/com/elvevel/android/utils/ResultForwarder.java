/*
 * Forwards a single result to a stored callback. It accepts either an activity result, passed on
 * through LoginFragment.l, or a task's success value, which is invoked on the callback directly.
 */
package com.elvevel.android.utils;

import androidx.activity.result.ActivityResult;

import com.facebook.login.LoginFragment;
import com.google.android.gms.internal.fido.b_2;

public final class ResultForwarder implements i8.e_2, c.b_2 {
    /**
     * Selects the branch in onSuccess. Both branches invoke the callback with the result
     * unchanged, and AutoDetectOTP passes tag 0.
     */
    public final int tag;
    public final ie.l_2 callback;

    public ResultForwarder(int i, ie.l_2 callback) {
        this.tag = i;
        this.callback = callback;
    }

    @Override
    public final void a(Object obj) {
        // The argument is cast to ActivityResult, so any other type throws ClassCastException.
        LoginFragment.l(this.callback, (ActivityResult) obj);
    }

    @Override
    public final void onSuccess(Object obj) {
        int i = this.tag;
        ie.l_2 callback = this.callback;
        switch (i) {
            case 0:
                b_2.f(callback, "$tmp0");
                callback.invoke(obj);
                return;
            default:
                int baseId = FCMMessagingService.BASE_ID;
                b_2.f(callback, "$tmp0");
                callback.invoke(obj);
                return;
        }
    }
}
