/*
 * Room entity stored as one row per movie in the movie table, keyed by movieId, which subtitle
 * rows reference.
 */
package com.elvevel.android.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "movie"
)
data class MovieDB(
    @PrimaryKey
    val movieId: Int,
    val movieTitle: String,
    val movieThumbnail: String,
    val movieStreamUrl: String,
    val downloadStatus: String,
    val downloadProgress: Int,
    val createAt: Long,
)
