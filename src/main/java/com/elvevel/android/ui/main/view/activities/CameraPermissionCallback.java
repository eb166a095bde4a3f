/*
 * Runs one of two camera-related steps for ActivityScanQR when executed, chosen by the type given
 * at construction.
 */
package com.elvevel.android.ui.main.view.activities;

import android.os.Handler;
import android.os.Looper;

import com.elvevel.android.utils.Executable;
import compat.ActivityHelper;

public final class CameraPermissionCallback implements Executable {

    public final int type;
    public final ActivityScanQR activity;

    public CameraPermissionCallback(ActivityScanQR activityScanQR, int type) {
        this.type = type;
        this.activity = activityScanQR;
    }

    @Override
    public final void execute() {
        int type = this.type;
        ActivityScanQR activityScanQR = this.activity;
        // Type 0 posts DelayedAction with code 8 to the main looper to run 500 ms later. Any other
        // type asks for the CAMERA permission with request code 300.
        switch (type) {
            case 0:
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(8, activityScanQR), 500L);
                return;
            default:
                activityScanQR.getClass();
                ActivityHelper.requestPermissions(activityScanQR, new String[]{"android.permission.CAMERA"}, 300);
                return;
        }
    }
}
