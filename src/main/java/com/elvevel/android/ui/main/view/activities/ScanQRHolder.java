/*
 * Holds a final reference to the ActivityScanQR passed at construction.
 */
package com.elvevel.android.ui.main.view.activities;

public final class ScanQRHolder {
    public final ActivityScanQR activity;

    public ScanQRHolder(ActivityScanQR activityScanQR) {
        activity = activityScanQR;
    }
}
