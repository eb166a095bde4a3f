/*
 * Turns each incoming push message's data payload into a system notification by copying four data
 * fields onto a MainActivity intent, wrapping it in a one-shot pending intent, and handing both to
 * the injected PushNotificationUtil.
 */
package com.elvevel.android.util.notification

import android.app.PendingIntent
import android.content.Intent
import com.elvevel.android.ui.main.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

/**
 * This class represents a custom FirebaseMessagingService
 *
 * This class reads the fields of the message data and
 * Triggers PushNotificationUtil to create notification into android system
 *
 * @see FirebaseMessagingService
 * */
class FirebaseCloudMessaging : FirebaseMessagingService(), KodeinAware {

    override val kodein: Kodein by kodein()
    /**
     * Resolved through the Kodein container declared above when first read.
     */
    private val mPushNotificationUtil: PushNotificationUtil by instance()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Absent keys yield null, and toString() below turns null into the text "null".
        val title = remoteMessage.data["title"]
        val description = remoteMessage.data["description"]
        val image = remoteMessage.data["imageUrl"]
        val createdAt = remoteMessage.data["pushAt"]

        val notificationIntent = Intent(this, MainActivity::class.java)
                .putExtra("NOTIFICATION_TITLE", title)
                .putExtra("NOTIFICATION_DESCRIPTION", description)
                .putExtra("NOTIFICATION_IMAGE", image)
                .putExtra("NOTIFICATION_CREATED_AT", createdAt)

        // Millisecond time truncated to Int gives each message its own request code, so later
        // notifications don't overwrite earlier intents' extras.
        val uniqueId = System.currentTimeMillis().toInt()

        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        val pendingIntent = PendingIntent.getActivity(this, uniqueId, notificationIntent, PendingIntent.FLAG_ONE_SHOT)

        mPushNotificationUtil.createNotification(title.toString(), description.toString(), image.toString(), pendingIntent)
    }

    override fun onNewToken(newToken: String) {
    }
}
