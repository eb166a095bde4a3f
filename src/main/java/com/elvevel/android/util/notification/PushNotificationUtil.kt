/*
 * Builds and posts a high-priority notification that opens a given pending intent, optionally with
 * a large picture downloaded from a media host. The lazy property registers the channel once per
 * instance, and each call then builds its own notification on that channel. The picture is fetched
 * on an IO coroutine and the post happens on the main thread, so the call returns before anything
 * is shown. A failed download still posts the notification, just without the picture.
 */
package com.elvevel.android.util.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.elvevel.android.R
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PushNotificationUtil(private val context: Context) {

    /**
     * This is built once per instance and creates the notification channel on first use. Each
     * createNotification call fills its own builder, so fields do not carry over between calls.
     */
    private val baseNotification by lazy {
        // Before O there are no channels, so this builder is created without a channel id.
        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            NotificationCompat.Builder(context)
        } else {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // This id is the same one createNotification posts on.
            val channel = NotificationChannel("Angkor DC", "Sample Movies", NotificationManager.IMPORTANCE_HIGH)

            channel.enableLights(true)
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            manager.createNotificationChannel(channel)

            NotificationCompat.Builder(context, "Angkor DC")
        }
    }

    internal fun createNotification(title: String, content: String, image: String, pendingIntent: PendingIntent) {
        this.baseNotification // creates the notification channel on first use
        val baseNotification = NotificationCompat.Builder(context, "Angkor DC")
        baseNotification.setSmallIcon(R.drawable.ic_baseline_angkor_dc)
        baseNotification.setContentTitle(title)
        baseNotification.setContentText(content)
        baseNotification.setContentIntent(pendingIntent)
        baseNotification.setAutoCancel(true)
        baseNotification.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

        if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
            baseNotification.priority = NotificationCompat.PRIORITY_HIGH //Set priority For Android Version is greater than and equal to 24
        }

        // Launched in GlobalScope, so the download and post outlive the caller and
        // createNotification returns at once.
        GlobalScope.launch(Dispatchers.IO) {
            if(image.isNotEmpty()){
                try {
                    // The image string is appended directly to the base URL, which a system
                    // property can replace. A malformed result throws MalformedURLException, which
                    // is an IOException, so it falls through to the plain post.
                    val imgURL = URL(System.getProperty("elvevel.media.url", "https://media.sample-cinema.example/") + image)
                    val bitmap = imgURL.openConnection().getInputStream().use { inputStream ->
                        BitmapFactory.decodeStream(inputStream)
                    }

                    // The builder is changed and the notification posted on the main thread, after
                    // the blocking fetch has finished.
                    withContext(Dispatchers.Main) {
                        baseNotification.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))

                        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        // The ID is seconds as an Int, so 123456789 ms gives 123456; two posts in
                        // the same second share an ID, and the later one replaces the earlier.
                        val notificationID = (System.currentTimeMillis() / 1000).toInt()
                        notificationManager.notify(notificationID /* ID of notification */, baseNotification.build())
                    }
                }catch(e: IOException) {
                    // Any IO failure still posts the notification, without the big picture.
                    withContext(Dispatchers.Main){
                        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        val notificationID = (System.currentTimeMillis() / 1000).toInt()
                        notificationManager.notify(notificationID /* ID of notification */, baseNotification.build())
                    }
                }
            }else{
                // With no image name, no network call is made.
                withContext(Dispatchers.Main) {
                    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    val notificationID = (System.currentTimeMillis() / 1000).toInt()
                    notificationManager.notify(notificationID /* ID of notification */, baseNotification.build())
                }
            }
        }
    }
}
