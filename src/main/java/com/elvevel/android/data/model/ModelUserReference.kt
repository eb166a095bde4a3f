/*
 * Holds a user's image URL together with their first and last names.
 */
package com.elvevel.android.data.model

data class ModelUserReference(
    val imageUrl: String,
    val firstName: String,
    val lastName: String
)
