/*
 * Room entity for subtitle rows, each tied to one movie row through its movieId column.
 */
package com.elvevel.android.data.database.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a movie row also deletes its subtitles through CASCADE, and the movieId index serves
 * that foreign-key lookup.
 */
@Entity(
    tableName = "subtitle",
    foreignKeys = [
        ForeignKey(
            entity = MovieDB::class,
            parentColumns = ["movieId"],
            childColumns = ["movieId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index(value = ["movieId"])
    ]
)
data class Subtitle(
    @PrimaryKey(autoGenerate = true) val subtitleId: Int,
    val subtitleUri: String,
    val subtitleLanguage: String,
    val movieId: Int
)
