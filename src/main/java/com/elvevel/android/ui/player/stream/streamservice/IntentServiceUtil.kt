/*
 * Starts the given service as a foreground service on Android O and later, otherwise as a plain
 * service; a null context starts nothing.
 */
package com.elvevel.android.ui.player.stream.streamservice

import android.content.Context
import android.content.Intent
import android.os.Build

object IntentServiceUtil {

    fun startIntentService(context: Context?, mIntent: Intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context?.startForegroundService(mIntent)
        } else {
            context?.startService(mIntent)
        }
    }
}
