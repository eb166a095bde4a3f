/*
 * Holds a room's RTC token, its list of watch party members and its URL together.
 */
package com.elvevel.android.data.model

import java.util.ArrayList

data class ModelRoomDetail(
    val rtcToken: String,
    val members: ArrayList<ModelWatchPartyMember>,
    val url: String
)
