/*
 * Process-wide mutable holders for the notification thumbnail and resources, shared by the
 * notification builders and actions.
 */
package com.elvevel.android.ui.player.stream.streamnotification

import android.content.res.Resources
import android.graphics.Bitmap

/**
 * Resource for the stream notification
 */

object NotificationResources {
    var mThumbnail           : Bitmap?    = null
    var mResources           : Resources? = null
    var notificationId                    = 2
}
