/*
 * Passes library reads straight to the DAO: every stored movie, or a list of movies with their
 * subtitles for one id.
 */
package com.elvevel.android.data.repository.library

import com.elvevel.android.data.database.dao.ADCDao
import com.elvevel.android.data.database.entity.MovieDB
import com.elvevel.android.data.database.relation.MovieWithSubtitles

class LibraryRepository(private val dao: ADCDao) {

    suspend fun getAllMovies(): List<MovieDB> {
        return dao.getAllMovies()
    }

    suspend fun getMovieWithSubtitles(id: Int): List<MovieWithSubtitles> {
        return dao.getMovieWithSubtitles(id)
    }
}
