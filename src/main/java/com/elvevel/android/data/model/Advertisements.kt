/*
 * An immutable pair holding a link and an image URL, both non-null.
 */
package com.elvevel.android.data.model

data class Advertisements(val link: String, val imageUrl: String)
