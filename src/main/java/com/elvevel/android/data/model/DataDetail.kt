/*
 * Detail record for one item. genres, isFree, freeUrl and shareableLink are nullable, and the
 * other six fields are declared non-null.
 */
package com.elvevel.android.data.model

data class DataDetail(
    val id: String,
    val title: String,
    val type: String,
    val trailerUrl: String,
    val runtime: String,
    val gallery: VODGalleryDetail,
    val genres: ArrayList<Genres>?,
    val isFree: Boolean?,
    val freeUrl: String?,
    val shareableLink: String?
)
