/*
 * Receives Firebase Cloud Messaging pushes and turns them into package-limited broadcasts or
 * system notifications. onMessageReceived reads the map from message.c0(). A "state" entry routes
 * watch-party events through sendWatchPartyBroadcast as "WP_ACTION" intents. Other non-empty data
 * becomes a notification built from its entries. Otherwise the object from message.i0() supplies
 * the fields. showNotification formats the push time, builds the detail-screen intent, downloads
 * the image on the calling thread and posts. handleIntent refreshes the badge for every incoming
 * intent, and onCreate subscribes to the global topic.
 */
package com.elvevel.android.utils

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.appcompat.app.c0_2
import com.elvevel.android.R
import com.elvevel.android.data.model.ModelWatchPartyMember
import com.elvevel.android.ui.main.view.activities.ActivityComingSoonDetail
import com.elvevel.android.ui.main.view.activities.ActivityNotificationDetail
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class FCMMessagingService : FirebaseMessagingService() {

    /**
     * Passed both to the builder and to PlatformApiHelper.createNotificationChannel on API 26 and
     * above.
     */
    private val channelName = "Angkor DC"

    /**
     * Taken once per service instance from the clock and truncated to Int, so it may be negative.
     * Every notification this instance posts reuses it and replaces the one before.
     */
    private val notificationId: Int = System.currentTimeMillis().toInt()


    companion object {

        @JvmStatic
        fun sendWatchPartyBroadcast(
            context: FCMMessagingService, type: String, watchPartyId: String?,
            member: ModelWatchPartyMember? = null, userId: String? = null,
        ) {
            val gson = Gson()
            // Receivers filter on "WP_ACTION" and read "type" to tell the watch-party events
            // apart. setPackage limits delivery to this app.
            val intent = Intent("WP_ACTION")
            intent.setPackage(context.packageName)
            intent.putExtra("type", type)
            intent.putExtra("watchPartyId", watchPartyId)
            // Gson turns a null member into the text "null", so the extra is always a string.
            intent.putExtra("member", gson.toJson(member))
            intent.putExtra("userId", userId)
            context.applicationContext.sendBroadcast(intent)
        }


    }
    override fun handleIntent(intent: Intent) {
        // The superclass delivers the message first. The badge update and "NOTIFICATION_BADGE"
        // broadcast follow for every intent, whatever it carries.
        super.handleIntent(intent)
        AndroidUtils.updateNotificationBadge(this, null)
        val intent =
            Intent("NOTIFICATION_BADGE")
        intent.setPackage(packageName)
        applicationContext.sendBroadcast(intent)
    }

    override fun onNewToken(s: String) {}
    override fun onMessageReceived(message: RemoteMessage) {
        when {
            // Unknown states reach the empty else branch and send nothing.
            message.c0()["state"] != null -> {
                when (message.c0()["state"] as String?) { "WP_LEAVE" -> {
                    val userId = (message.c0()["userId"] as String?)
                    sendWatchPartyBroadcast(
                        this, "WP_LEAVE_REQUEST", message.c0()["watchPartyId"] as String?, userId = userId
                    ) }
                "WP_APPROVE" -> {
                    val type = message.c0()["status"] as String?
                    when (type){
                        "APPROVED" -> { sendWatchPartyBroadcast(this, "WP_HOST_APPROVE", message.c0()["watchPartyId"].toString()) }
                        "REJECTED" -> { sendWatchPartyBroadcast(this, "WP_HOST_REJECT", message.c0()["watchPartyId"].toString()) }
                        else -> {}
                    }
                }
                "WP_JOIN" -> {
                    // toInt() throws NumberFormatException when userId is absent or not numeric,
                    // and nothing here catches it.
                    val userId = message.c0()["userId"].toString().toInt()
                    val imageUrl = message.c0()["imageUrl"].toString()
                    val fullName = message.c0()["fullName"].toString()
                    val guest = ModelWatchPartyMember(userId, imageUrl, fullName, "MEMBER", false, 0)
                    sendWatchPartyBroadcast(this, "WP_REQUEST_TO_JOIN", message.c0()["watchPartyId"] as String?, guest)
                } else -> {}
                }

            }
            !message.c0().isEmpty() -> {
                val id = message.c0()["id"] as String?
                val title = message.c0()["title"] as String?
                val body = message.i0()
                // A non-null b on the i0() object takes precedence over the "description" entry.
                val description = if (body == null || body.b == null) message.c0()["description"] as String? else body.b
                val descriptionHtml = message.c0()["descriptionHtml"] as String?
                val url = message.c0()["imageUrl"] as String?
                val pushedAt = message.c0()["pushedAt"] as String?
                val releasedAt = message.c0()["releasedAt"] as String?
                val type = message.c0()["type"] as String?
                val vodGenres = AndroidUtils.parseJson(message.c0()["vodGenres"].toString()).toString()
                // A missing pushedAt becomes "null", which fails date parsing in showNotification.
                showNotification(this, id, title, description, pushedAt.toString(), descriptionHtml, url, type, releasedAt, vodGenres) }
            else -> {
                val notification = message.i0()
                // The !! throws when i0() returns null. Without c, icon.toString() passes "null"
                // as the image URL, and the download below then fails and is caught.
                val icon = if (notification!!.c != null) Uri.parse(notification.c.toString()) else null
                val date = notification.d.toString()
                val body = notification.b
                // body fills both description and descriptionHtml. type "" routes the tap to
                // ActivityComingSoonDetail.
                showNotification(this, "", notification.a, body, date,body, icon.toString(), "", "", "")
            }
        }
    }

    fun showNotification(context: Context, id: String?, title: String?, description: String?, pushedAt: String?, descriptionHtml: String?,
        url: String?, type: String?, releasedAt: String?, vodGenres: String?) {
        // pushedAt must be ISO date-time text carrying an offset or zone. Otherwise parse throws
        // DateTimeParseException, and nothing here catches it.
        val dateTime = ZonedDateTime.parse(pushedAt.toString(), DateTimeFormatter.ISO_DATE_TIME).withZoneSameInstant(c0_2.h())
        val _dateTime = dateTime.format(c0_2.B())
        // Both branches pass the same first argument. Only the localized AM or PM string differs,
        // chosen when the l_2.Y(2, ...) result equals "AM".
        var displayTime = a5.c_2.i(if (kotlin.text.l_2.Y(2, _dateTime) == "AM") kotlin.text.l_2.V(_dateTime) else kotlin.text.l_2.V(_dateTime), if (kotlin.text.l_2.Y(2, _dateTime) == "AM") getString(
            R.string.date_time_am) else getString(R.string.date_time_pm))
        // Only type "NOTIFICATION" opens ActivityNotificationDetail. Anything else, including null
        // or "", opens ActivityComingSoonDetail.
        val intent = if (type == "NOTIFICATION") Intent(context, ActivityNotificationDetail::class.java) else Intent(context, ActivityComingSoonDetail::class.java)
        intent.putExtra("id", id)
        intent.putExtra("title", title)
        intent.putExtra("urlImage", url)
        intent.putExtra("date", displayTime)
        intent.putExtra("desc", description)
        intent.putExtra("descHtml", descriptionHtml)
        intent.putExtra("releasedAt", releasedAt)
        intent.putExtra("type", type)
        intent.putExtra("vodGenres", vodGenres)
        var image: Bitmap? = null
        // The download runs synchronously on the calling thread. Any IOException, a malformed URL
        // included, leaves image null, and the notification is posted without it.
        try {
            val url = URL(url)
            val conn = url.openConnection() as HttpURLConnection
            try {
                conn.doInput = true
                conn.connect()
                val input = conn.inputStream
                // use closes the stream even if decoding throws. decodeStream returns null for
                // data it cannot decode.
                image = input.use { BitmapFactory.decodeStream(it) }
            } finally {
                conn.disconnect()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Request code 0 with FLAG_UPDATE_CURRENT rewrites the extras of the pending intent for
        // the same target activity. An older notification still showing then opens with the newest
        // content.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val notificationBuilder: Notification
        val notificationManager: NotificationManager
        // Only this branch registers the channel, after the notification is built and before
        // notify is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationBuilderOreo = z.c0_2(context, channelName)
            notificationBuilderOreo.y.icon = R.drawable.ic_logo
            notificationBuilderOreo.f = z.c0_2.b(description)
            notificationBuilderOreo.c(16, true)
            notificationBuilderOreo.g = pendingIntent
            notificationBuilderOreo.j = 1
            notificationBuilderOreo.r = "service"
            notificationBuilderOreo.d(image)
            notificationBuilderOreo.y.`when` = System.currentTimeMillis()
            notificationBuilderOreo.e(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            notificationBuilderOreo.e = z.c0_2.b(title)
            notificationBuilder = notificationBuilderOreo.a()
            notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            c0_2.m()
            notificationManager.createNotificationChannel(PlatformApiHelper.createNotificationChannel(channelName, title))
        }else {
            val notificationBuilderOlder = z.c0_2(context, null)
            notificationBuilderOlder.y.icon = R.drawable.ic_logo
            notificationBuilderOlder.f = z.c0_2.b(description)
            notificationBuilderOlder.c(16, true)
            notificationBuilderOlder.g = pendingIntent
            notificationBuilderOlder.j = 0
            notificationBuilderOlder.d(image)
            notificationBuilderOlder.y.`when` = System.currentTimeMillis()
            notificationBuilderOlder.e(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            notificationBuilderOlder.e = z.c0_2.b(title)
            notificationBuilder = notificationBuilderOlder.a()
            notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        // notificationId is fixed per instance, so a new push replaces the previous notification
        // instead of adding one.
        notificationManager.notify(notificationId, notificationBuilder)
    }

    override fun onCreate() {
        super.onCreate()
        with(FirebaseMessaging.getInstance()) {
            // Runs on every service creation. Both listeners are empty, so the subscription's
            // outcome is not acted on.
            val task = subscribeToTopic("GLOBAL_ANGKOR_DC")
            task.addOnSuccessListener { }
            task.addOnFailureListener { }
        }
    }
}
