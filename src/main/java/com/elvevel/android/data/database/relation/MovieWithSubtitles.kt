/*
 * Room result type that pairs one movie row with every subtitle row whose movieId matches, giving
 * an empty list when none match.
 */
package com.elvevel.android.data.database.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.elvevel.android.data.database.entity.MovieDB
import com.elvevel.android.data.database.entity.Subtitle

data class MovieWithSubtitles(
    @Embedded val movie: MovieDB,
    @Relation(
        parentColumn = "movieId",
        entityColumn = "movieId"
    )
    val subtitles: List<Subtitle>
)
