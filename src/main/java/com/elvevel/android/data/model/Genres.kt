/*
 * Immutable value holding a genre's id, name and status, all as strings.
 */
package com.elvevel.android.data.model

data class Genres(val id:String,val name: String, val status: String)
