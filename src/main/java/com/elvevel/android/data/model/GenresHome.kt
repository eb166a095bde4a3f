/*
 * Carries id, name and status strings with the same shape as Genres, yet it is a distinct type, so
 * the two don't substitute for each other.
 */
package com.elvevel.android.data.model

data class GenresHome(val id:String,val name: String, val status: String)
