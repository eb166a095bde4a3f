/*
 * Handles clicks on ActivityScanQR: type 0 starts picking a QR image from the gallery, and any
 * other type goes back.
 */
package com.elvevel.android.ui.main.view.activities;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.internal.fido.b_2;
import compat.ActivityHelper;
import content.ContextHelper;

public final class ScanQrClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityScanQR activity;

    public ScanQrClickListener(ActivityScanQR activityScanQR, int type) {
        this.type = type;
        this.activity = activityScanQR;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        ActivityScanQR activityScanQR = this.activity;
        switch (type) {
            case 0:
                b_2.f(activityScanQR, "this$0");
                // Loading is switched on before the permission check, so it stays on while a
                // permission request with code 400 is pending. This listener never switches it
                // off.
                activityScanQR.setLoading(true);
                // Pick a QR image from the gallery, asking for storage access first if needed
                if (ContextHelper.checkPermission(activityScanQR, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                    ActivityHelper.requestPermissions(activityScanQR, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 400);
                } else {
                    Intent intent = new Intent("android.intent.action.PICK");
                    intent.setType("image/*");
                    activityScanQR.startActivityForResult(intent, 300);
                }
                return;
            default:
                b_2.f(activityScanQR, "this$0");
                activityScanQR.onBackPressed();
                return;
        }
    }
}
