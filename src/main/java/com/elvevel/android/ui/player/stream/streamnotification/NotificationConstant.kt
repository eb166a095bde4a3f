/*
 * Shared ids and the channel id for the download notifications in this package.
 */
package com.elvevel.android.ui.player.stream.streamnotification

/**
 * Notification constant in Video Player
 */

object NotificationConstant {
    const val JOB_ID = 1
    const val FOREGROUND_NOTIFICATION_ID = 1
    const val DOWNLOAD_NOTIFICATION_CHANNEL_ID = "DOWNLOAD_NOTIFICATION_CHANNEL_ID"
}
