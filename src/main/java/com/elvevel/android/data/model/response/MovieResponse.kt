/*
 * Wraps a possibly null Movie in the data field.
 */
package com.elvevel.android.data.model.response

data class MovieResponse(
    var data: Movie?,
)
