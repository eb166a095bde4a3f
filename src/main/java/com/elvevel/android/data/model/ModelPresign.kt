/*
 * Groups four strings: an id, a key, an upload URL and an access URL.
 */
package com.elvevel.android.data.model

data class ModelPresign(
    val id: String,
    val key: String,
    val uploadUrl: String,
    val accessUrl: String
)
