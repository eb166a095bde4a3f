/*
 * Holds one episode: string id, title and type, plus its VODGalleryDetail gallery.
 */
package com.elvevel.android.data.model

data class Episodes(val id: String, val title: String, val type: String, val gallery: VODGalleryDetail)
