/*
 * Describes one advertisement by id, link, image URL and duration, and every field has a default.
 */
package com.elvevel.android.data.model.response

data class Advertisement(
    var id: Int = 0,
    var link: String = "",
    var imageUrl: String = "",
    var duration: Int = 0
)
