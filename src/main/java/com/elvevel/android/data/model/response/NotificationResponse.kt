/*
 * Notifications under data, defaulting to an empty mutable list.
 */
package com.elvevel.android.data.model.response

data class NotificationResponse(
    var data: ArrayList<Notification> = ArrayList()
)
