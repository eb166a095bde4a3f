/*
 * Artwork URLs for one VOD; destructuring follows this field order.
 */
package com.elvevel.android.data.model

data class VODGallery(
    val vodId: String,
    val posterUrl: String,
    val landscapeUrl: String,
    val titleUrl: String,
    val portraitUrl: String
)
