/*
 * Carries the VOD tied to a room: its id, title, type and gallery.
 */
package com.elvevel.android.data.model

data class ModelRoomVOD(
    val id: String,
    val title: String,
    val type: String,
    val gallery: VODGallery
)
