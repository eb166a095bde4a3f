package com.elvevel.android.data.model.response

/**
 * One page of movies; callers edit the list in place.
 */
data class MoviesResponse(
    var data: ArrayList<Movie> = ArrayList()
)
