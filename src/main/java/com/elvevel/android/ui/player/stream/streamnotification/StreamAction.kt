/*
 * Creates the cancel action for a notification: a tap sends VideoDownloadService a remove-download
 * request for one content id.
 */
package com.elvevel.android.ui.player.stream.streamnotification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import com.elvevel.android.R
import com.elvevel.android.ui.player.stream.streamservice.VideoDownloadService

/**
 * Action to perform on stream service
 */

object StreamAction {
    fun actionStop(context: Context, contentId : String) : NotificationCompat.Action {
        val stopDownload = Intent(context, VideoDownloadService :: class.java).apply {
            // These are the literal action and extra key that ExoPlayer's DownloadService uses to
            // remove a download by content id.
            action = "com.google.android.exoplayer.downloadService.action.REMOVE_DOWNLOAD"
            putExtra("content_id", contentId)
        }

        // Request code 100 is fixed and extras do not distinguish PendingIntents, so every call
        // returns the same one, holding the latest contentId. The label is null if mResources is
        // unset.
        return NotificationCompat.Action(
            null,
            NotificationResources.mResources?.getString(R.string.vp_cancel),
            PendingIntent.getService(
                context, 100, stopDownload,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
    }
}
