/*
 * Immutable record of a pushed notification; pushedAt stays unparsed text.
 */
package com.elvevel.android.data.model

data class Notification(
    val id: String,
    val title: String,
    val description: String,
    val imageUrl: String,
    val pushedAt: String
)
