package com.elvevel.android.data.model.response

/**
 * JSON body of "movie/watch-time/{rentId}": the seconds watched so far.
 */
data class DurationForm(
    var duration: Int = 0
)
