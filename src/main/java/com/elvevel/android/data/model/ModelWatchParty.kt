/*
 * Fields cannot be reassigned, yet the members ArrayList itself can still be changed in place.
 */
package com.elvevel.android.data.model

data class ModelWatchParty(
    val isHost: Boolean,
    val watchPartyId: Int,
    val channel: String,
    val shareableLink: String,
    val runtime: Long,
    val url: String,
    val rtcToken: String,
    val members: ArrayList<ModelWatchPartyMember>
)
