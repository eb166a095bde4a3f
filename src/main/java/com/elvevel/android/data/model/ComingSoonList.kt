/*
 * One coming-soon item with its genres. trailerUrl is its only nullable field, and the dates are
 * kept as unparsed strings.
 */
package com.elvevel.android.data.model

data class ComingSoonList(val id: Int, val title: String, val description: String, val imageUrl: String,
                          val pushedAt: String, val releasedAt: String, val vodGenres: ArrayList<ComingSoonGenres>,val trailerUrl: String?)
