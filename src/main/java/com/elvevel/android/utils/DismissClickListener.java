/*
 * Click handler that closes the InfoDialog it was built with.
 */
package com.elvevel.android.utils;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final int index;
    public final InfoDialog dialog;

    public DismissClickListener(InfoDialog infoDialog, int index) {
        this.index = index;
        this.dialog = infoDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int index = this.index;
        Dialog dialog = this.dialog;
        // Both index values take identical branches. Each checks that the dialog is non-null,
        // failing otherwise, and then dismisses it.
        switch (index) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                return;
        }
    }
}
