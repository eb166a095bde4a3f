/*
 * Receives a broadcast, runs z.n_2(1, this) with the context, and blocks on get() for a Boolean.
 * When that is true and the intent has extras, dismissNotification cancels notification id 100.
 * dismissNotification first builds a one-shot PendingIntent to ActivityPrepareForWatch and sets it
 * on a builder for channel "100". On API 26 and above it also registers a channel. Exceptions from
 * either method are caught and passed to a5.c_2.y with "Err".
 */
package com.elvevel.android.utils

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import com.elvevel.android.ui.main.view.activities.ActivityPrepareForWatch

class FCMBroadcastReceiver : BroadcastReceiver() {
    /**
     * Stays null until dismissNotification runs, then holds the system service.
     */
    var notificationManager: NotificationManager? = null
    fun dismissNotification(context: Context) {
        try {
            val mainIntent = Intent(context, ActivityPrepareForWatch::class.java)
            mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // FLAG_ONE_SHOT lets this pending intent be sent once. The built notification is never
            // posted, only cancelled.
            val pending = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_ONE_SHOT)
            // Notification channels exist only from API 26, so only this branch registers one
            // before cancelling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationBuilder = z.c0_2(context, "100")
                notificationBuilder.g = pending
                notificationBuilder.j = -1
                notificationBuilder.a()
                androidx.appcompat.app.c0_2.m()
                val notificationChannel = androidx.appcompat.app.c0_2.z()
                notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager!!.createNotificationChannel(notificationChannel)
                // Cancels whatever this app posted under id 100 without a tag.
                notificationManager!!.cancel(100)
            } else {
                val notificationBuilder = z.c0_2(context, "100")
                notificationBuilder.g = pending
                notificationBuilder.j = -1
                notificationBuilder.a()
                notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager!!.cancel(100)
            }
        } catch (e: Exception) {
            a5.c_2.y(e.message, "Err")
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        try {
            val bundle = intent.extras
            Log.e("Receive onClick", bundle.toString())
            // get() blocks the calling thread, which for onReceive is the main thread, until the
            // task finishes.
            val isClose = z.n_2(1, this).execute(context).get()
            if (isClose && bundle != null) {
                // The returned title and body strings are discarded.
                bundle.getString("body")
                bundle.getString("title")
                dismissNotification(context)
            }
        } catch (e: Exception) {
            a5.c_2.y(e.message, "Err")
        }
    }
}
