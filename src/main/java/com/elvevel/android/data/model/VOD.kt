/*
 * Catalogue entry; genres is the only mutable field, and freeUrl may be null.
 */
package com.elvevel.android.data.model

data class VOD(
    val id: String,
    val title: String,
    val type: String,
    val isFree: Boolean?,
    val freeUrl: String?,
    val gallery: VODGallery,
    var genres: ArrayList<GenresHome>
)
