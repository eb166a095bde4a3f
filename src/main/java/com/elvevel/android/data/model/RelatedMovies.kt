/*
 * Related title record whose artwork uses VODGalleryDetail; isFree may be null.
 */
package com.elvevel.android.data.model

data class RelatedMovies(
    val id: String,
    val title: String,
    val type: String,
    val isFree: Boolean?,
    val gallery: VODGalleryDetail
)
