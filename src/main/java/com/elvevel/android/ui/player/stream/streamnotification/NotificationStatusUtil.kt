/*
 * Builds and posts download notifications on one channel, and a tap on any of them opens
 * LibraryActivity. One builder is kept and changed on each setProgressBar call. There,
 * calculatePercentage folds the current ExoPlayer Download list into one progress value, a text
 * and a cancel action, and the result is posted under the fixed foreground id. When a download
 * ends, setDownloadCompleted or setDownloadFailed removes that progress notification and posts a
 * separate one under the caller's id. Thumbnail and strings come from the shared
 * NotificationResources holder, so it must be filled first or titles and icons are null.
 */
package com.elvevel.android.ui.player.stream.streamnotification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

import androidx.core.app.NotificationCompat

import com.elvevel.android.R
import com.elvevel.android.ui.library.LibraryActivity
import com.elvevel.android.ui.player.stream.streamnotification.NotificationConstant.DOWNLOAD_NOTIFICATION_CHANNEL_ID
import com.google.android.exoplayer2.offline.Download

/**
 * Notification status on video player
 */

class NotificationStatusUtil(private val context: Context) {

    private val mNotificationManagerCompat : NotificationManager
    private val intentLaunchApp            : Intent
    private val pendingIntentLaunchApp     : PendingIntent
    private val builderDownload            : NotificationCompat.Builder
    private val builderProcessing          : NotificationCompat.Builder

    init {
        mNotificationManagerCompat = context.getSystemService(Context.NOTIFICATION_SERVICE)    as NotificationManager

        // These two extras come with every tap, because the same intent backs all the builders
        // here.
        intentLaunchApp        = Intent(context, LibraryActivity :: class.java)
            .putExtra("IS_FROM_NOTIFICATION_DOWNLOAD", true)
            .putExtra("WHICH_ACTION", "SPLASH_SCREEN")

        // With request code 0 and FLAG_UPDATE_CURRENT, a later PendingIntent for an equal intent
        // reuses this one and replaces its extras.
        pendingIntentLaunchApp = PendingIntent.getActivity(context, 0, intentLaunchApp, PendingIntent.FLAG_UPDATE_CURRENT)

        // This builder is changed again on every setProgressBar call, so its settings persist
        // unless overridden. The high priority set here is replaced by low on each update.
        builderDownload        = NotificationCompat.Builder(context, DOWNLOAD_NOTIFICATION_CHANNEL_ID)
        with(builderDownload) {
            setSmallIcon    (R.drawable.ic_baseline_angkor_dc)
            priority        =  NotificationCompat.PRIORITY_HIGH
            setCategory     (NotificationCompat.CATEGORY_PROGRESS)
            setOngoing      (true)
            setProgress     (100, 0, false)
            setContentIntent(pendingIntentLaunchApp)
        }

        // Creating notification with PriorityLow because it doesn't produce any sound on
        // downloading the content

        builderProcessing        = NotificationCompat.Builder(context, DOWNLOAD_NOTIFICATION_CHANNEL_ID)
        with(builderProcessing) {
            // mResources is read once at construction, so this title stays null if the holder is
            // filled later.
            setContentTitle  (NotificationResources.mResources?.getString(R.string.vp_processing))
            setSmallIcon     (R.drawable.ic_baseline_angkor_dc)
            priority         =  NotificationCompat.PRIORITY_LOW
            setCategory      (NotificationCompat.CATEGORY_MESSAGE)
            setOnlyAlertOnce (false)
            setOngoing       (true)
            setProgress      (0, 0, true)
            setNotificationSilent()
            setContentIntent (pendingIntentLaunchApp)
        }
    }

    /**
     * The next progress update and the completed notification read this value; both end
     * notifications reset it to null.
     */
    fun setThumbnailMovie(bitmap : Bitmap?) {
        NotificationResources.mThumbnail = bitmap
    }

    fun setProgressBar(
        titleMovie    : String?,
        downloads     : List<Download>, actionCancel : NotificationCompat.Action?
    ) : Notification {
        // The title is set again on each update because calculatePercentage overwrites it with the
        // processing text when no download is active.
        builderDownload.setContentTitle(titleMovie)
        builderDownload.setOnlyAlertOnce(true)

        // Creating notification with PriorityLow because it doesn't produce any sound on
        // downloading the content

        builderDownload.priority     =  NotificationCompat.PRIORITY_LOW
        // The thumbnail is read on every call, so one set mid-download appears on the next update.
        builderDownload.setLargeIcon (NotificationResources.mThumbnail)

        calculatePercentage(builderDownload, downloads, actionCancel)

        val notification = builderDownload.build()
        // Because the id is fixed, each call replaces the previous progress notification rather
        // than adding one. The same Notification is also returned.
        mNotificationManagerCompat.notify(NotificationConstant.FOREGROUND_NOTIFICATION_ID, notification)

        return notification
    }

    fun setDownloadCompleted(notificationId : Int, titleMovie : String) {
        // The ongoing progress notification is removed first, so only the result remains.
        mNotificationManagerCompat.cancel(NotificationConstant.FOREGROUND_NOTIFICATION_ID)

        val builder             = NotificationCompat.Builder(context, DOWNLOAD_NOTIFICATION_CHANNEL_ID)
        with(builder) {
            setContentTitle (NotificationResources.mResources?.getString(R.string.vp_download_completed))
            setSmallIcon    (R.drawable.ic_baseline_angkor_dc)
            priority        =  NotificationCompat.PRIORITY_HIGH
            setCategory     (NotificationCompat.CATEGORY_MESSAGE)
            setOnlyAlertOnce(false)
            // Unlike the failure notification, this one goes away when tapped.
            setAutoCancel   (true)
            setContentIntent(pendingIntentLaunchApp)
            setLargeIcon    (NotificationResources.mThumbnail)
            setContentText  (titleMovie)
        }

        mNotificationManagerCompat.notify(notificationId, builder.build())
        // Cleared after posting so the next download does not reuse this movie's thumbnail.
        NotificationResources.mThumbnail = null
    }

    /**
     * Same flow as setDownloadCompleted, but with no large icon and no auto-cancel. The thumbnail
     * is still cleared.
     */
    fun setDownloadFailed(notificationId : Int, titleMovie : String) {
        mNotificationManagerCompat.cancel(NotificationConstant.FOREGROUND_NOTIFICATION_ID)

        val builder             = NotificationCompat.Builder(context, DOWNLOAD_NOTIFICATION_CHANNEL_ID)
        with(builder) {
            setContentTitle (NotificationResources.mResources?.getString(R.string.vp_download_failed))
            setSmallIcon    (R.drawable.ic_baseline_angkor_dc)
            priority        =  NotificationCompat.PRIORITY_HIGH
            setCategory     (NotificationCompat.CATEGORY_MESSAGE)
            setOnlyAlertOnce(false)
            setContentIntent(pendingIntentLaunchApp)
            setContentText  (titleMovie)
        }

        mNotificationManagerCompat.notify(notificationId, builder.build())
        NotificationResources.mThumbnail = null
    }

    /**
     * Only downloading or restarting entries count, and each adds its percentage when known. The
     * average divides by every counted entry, including those with unknown percentage. For
     * example, entries at 40, 60 and -1 give 100 over 3, so progress is 33 with a determinate bar.
     * Other states are ignored, except that removing sets a flag.
     */
    private fun calculatePercentage(
        builder       : NotificationCompat.Builder,
        downloads     : List<Download>, actionCancel : NotificationCompat.Action?
    ) {
        var totalPercentage = 0F
        var downloadTaskCount         = 0
        var allPercentagesUnknown     = true
        var haveDownloadedBytes       = false
        var haveDownloadTasks         = false
        var hasRemoveTasks            = false

        for (i in 0 until downloads.size) {
            val download = downloads[i]

            // A removal matters only when no download is active; then the notification switches to
            // the processing text.
            if (download.state == Download.STATE_REMOVING) {
                hasRemoveTasks      = true
            } else if (download.state == Download.STATE_RESTARTING
                || download.state == Download.STATE_DOWNLOADING) {
                val downloadPercentage  = download.percentDownloaded

                // -1 means the percentage is unknown
                if (downloadPercentage != -1F) {
                    allPercentagesUnknown = false
                    totalPercentage += downloadPercentage
                }

                // Whether any active download has transferred bytes; used only to choose
                // indeterminate mode.
                haveDownloadedBytes = haveDownloadedBytes || download.bytesDownloaded > 0
                downloadTaskCount++
                haveDownloadTasks   = true
            }
        }

        var progress        = 0
        var indeterminate   = true

        if (haveDownloadTasks) {
            // downloadTaskCount is at least 1 here, since haveDownloadTasks is set only together
            // with the increment.
            progress        = (totalPercentage / downloadTaskCount).toInt()
            // The bar spins only when every active percentage is unknown and some bytes have
            // arrived. With unknown percentages and no bytes, it stays a determinate bar at 0.
            indeterminate   = allPercentagesUnknown && haveDownloadedBytes
        }

        if (haveDownloadTasks) {
            // Keeps exactly one action, actionCancel. It is added when the list is empty, and the
            // list is rebuilt when the first action differs, so repeated updates do not stack
            // cancel buttons.
            if (builder.mActions.size == 0) {
                builder.addAction(actionCancel)
            } else {
                if (builder.mActions[0] != actionCancel) {
                    builder.mActions.clear()
                    builder.addAction(actionCancel)
                }
            }

            builder.setContentText  ("$progress%")
        } else if (hasRemoveTasks) {
            builder.mActions.clear()

            // Replaces the movie title set in setProgressBar and clears the percent text. The bar
            // then spins at 0 because progress and indeterminate keep their defaults.
            builder.setContentTitle (NotificationResources.mResources?.getString(R.string.vp_processing))
            builder.setContentText  (null)
        } else {
            // With no active or removing downloads, including an empty list, the result matches
            // the removal branch.
            builder.mActions.clear()

            builder.setContentTitle (NotificationResources.mResources?.getString(R.string.vp_processing))
            builder.setContentText  (null)

        }
        builder.setProgress(100, progress, indeterminate)
    }
}
