/*
 * Member record with fixed id and image URL; mute and volume may be null.
 */
package com.elvevel.android.data.model

data class ModelWatchPartyMember(
    val userId: Int,
    val imageUrl: String,
    var fullName: String,
    var type: String,
    var isMute: Boolean?,
    var volume: Int?
)
