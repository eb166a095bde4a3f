/*
 * Writes a movie row and its subtitle rows through the app's database DAO. It first builds one
 * movie row from the response model with a fixed starting status and zero progress, then adds one
 * subtitle row for each subtitle model that has a URL. The subtitle rows are linked to the same
 * movie id. Since it is a suspend function, it must be called from a coroutine.
 */
package com.elvevel.android.ui.player.basecomponent

import android.content.Context
import com.elvevel.android.data.database.ADCDatabase
import com.elvevel.android.data.database.dao.ADCDao
import com.elvevel.android.data.database.entity.MovieDB
import com.elvevel.android.data.database.entity.Subtitle
import com.elvevel.android.data.model.response.Movie
import com.elvevel.android.ui.player.stream.streamdialog.model.SubtitleModel

object PrepareDatabase {
    suspend fun insertDataToDatabase(context: Context, movie: Movie?, createAt: Long, listSubtitle: ArrayList<SubtitleModel>?) {
        /*
        *  Movie Data
        * */
        val movieId = movie?.id ?: 0
        // With a null movie a row is still written, using id 0 and empty title and URLs.
        val movieTitle = movie?.title ?: ""
        val movieThumbnailUrl = movie?.thumbnailPortrait ?: ""
        val movieUrl = movie?.movieUrl ?: ""
        // Every new movie row starts with this status and progress 0; only the creation time comes
        // from the caller.
        val movieDownloadStatus = "EXO_STATUS_WAITING"
        val movieProgress = 0
        val movieCreateAt = createAt

        val movieEntity : MovieDB? = MovieDB(
            movieId,
            movieTitle,
            movieThumbnailUrl,
            movieUrl,
            movieDownloadStatus,
            movieProgress,
            movieCreateAt
        )

        val dao : ADCDao = ADCDatabase.getInstance(context).getAdcDao()

        movieEntity?.let {
            dao.insertMovie(it)
        }



        listSubtitle?.let {
            it.forEach { model ->
                val entity : Subtitle? = model.subtitleUrl?.let {
                    Subtitle(
                        0, it, model.language, movie?.id ?: 0
                    )
                }

                entity?.let {
                    dao.insertSubtitle(it)
                }
            }
        }
    }
}
