/*
 * Wraps a Context so that executing this action finishes that context through
 * AndroidUtils.finishWithFadeAnimation.
 */
package com.elvevel.android.utils;

import android.content.Context;

public final class ContextAction implements Executable {
    public final Context context;

    @Override
    public final void execute() {
        int none = AndroidUtils.NONE;
        AndroidUtils.finishWithFadeAnimation(this.context);
    }

    public ContextAction(Context context) {
        this.context = context;
    }
}
