/*
 * Room data-access methods for downloaded movies and their subtitles, keyed by movieId. Download
 * status and progress are columns on the movie row, read and updated one field at a time by id.
 * Movie rows and subtitle rows are deleted by separate calls.
 */
package com.elvevel.android.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.elvevel.android.data.database.entity.MovieDB
import com.elvevel.android.data.database.entity.Subtitle
import com.elvevel.android.data.database.relation.MovieWithSubtitles

/**
 * Downloaded movies and their subtitle files. All calls suspend, so Room runs them off the main
 * thread.
 */
@Dao
interface ADCDao {
    /**
     * A row whose key already exists is replaced rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMovie(movie: MovieDB)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSubtitle(subtitle: Subtitle)

    @Query("SELECT * FROM movie")
    suspend fun getAllMovies(): List<MovieDB>

    /**
     * Transaction makes the movie row and its subtitles read as one snapshot; an id with no match
     * gives an empty list.
     */
    @Transaction
    @Query("SELECT * FROM movie WHERE movieId = :id")
    suspend fun getMovieWithSubtitles(id: Int): List<MovieWithSubtitles>

    /**
     * Null when no movie has that id.
     */
    @Query("SELECT downloadStatus FROM movie WHERE movieId = :id")
    suspend fun getStatusDownload(id: Int): String?

    @Query("SELECT downloadProgress FROM movie WHERE movieId = :id")
    suspend fun getProgressDownload(id: Int): Int?

    @Query("UPDATE movie SET downloadStatus = :status WHERE movieId = :id")
    suspend fun updateStatusDownload(id: Int, status: String)

    @Query("UPDATE movie SET downloadProgress = :progress WHERE movieId = :id")
    suspend fun updateProgressDownload(id: Int, progress: Int)

    @Query("DELETE FROM movie WHERE movieId = :id")
    suspend fun deleteMovie(id: Int)

    @Query("DELETE FROM subtitle WHERE movieId = :id")
    suspend fun deleteSubtitle(id: Int)

    @Query("DELETE FROM movie")
    suspend fun deleteAllMovies()

    @Query("DELETE FROM subtitle")
    suspend fun deleteAllSubtitles()
}
