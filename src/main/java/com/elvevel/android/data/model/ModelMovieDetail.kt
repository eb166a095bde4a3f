/*
 * Bundles movie detail data, where the advertisements and related movies lists may be null but
 * episodes may not.
 */
package com.elvevel.android.data.model

data class ModelMovieDetail(
    val data: DataDetail,
    val advertisements: List<Advertisements>?,
    val relatedMovies: List<RelatedMovies>?,
    val episodes: List<Episodes>,
)
