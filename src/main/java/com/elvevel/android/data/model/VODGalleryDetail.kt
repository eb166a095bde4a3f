/*
 * Same fields as VODGallery, but portraitUrl comes before titleUrl in destructuring.
 */
package com.elvevel.android.data.model

data class VODGalleryDetail(
    val vodId: String,
    val posterUrl: String,
    val landscapeUrl: String,
    val portraitUrl: String,
    val titleUrl: String
)
