/*
 * Describes a watching user whose type, mute state and volume can change in place.
 */
package com.elvevel.android.data.model

data class ModelUserWatching(
    val userId: Int,
    val fullName: String,
    val imageUrl: String,
    var type: String,
    var isMute: Boolean,
    var volume: Int
)
