/*
 * Describes one listed room: its id, link, expiry text, type and attached VOD.
 */
package com.elvevel.android.data.model

data class ModelRoomList(
    val id: Int,
    val link: String,
    val expiredAt: String,
    val type: String,
    val vod: ModelRoomVOD
)
