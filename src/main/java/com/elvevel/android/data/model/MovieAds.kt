/*
 * Plain mutable model holding a single banner value that defaults to zero.
 */
package com.elvevel.android.data.model

data class MovieAds(
    var banner: Int = 0,
)
