/*
 * Broadcast receiver whose onReceive ignores the context and intent, so broadcasts delivered to it
 * cause no action.
 */
package com.elvevel.android.utils.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class DownloadStateController extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
    }
}
