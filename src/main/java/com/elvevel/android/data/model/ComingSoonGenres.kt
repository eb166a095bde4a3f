/*
 * Holds a genre's string id and name, as nested in ComingSoonList.
 */
package com.elvevel.android.data.model

data class ComingSoonGenres(
    val id: String,
    val name: String
)
