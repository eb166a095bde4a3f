/*
 * Turns download lifecycle events for a Movie into database writes and app broadcasts. Each public
 * send method launches a Main-dispatcher coroutine for the ADCDao writes. Then, without waiting
 * for those writes, it broadcasts an Intent whose action names the event and whose "EXO_DATA"
 * extra holds the movie. Removal and cancellation also delete the local thumbnail and subtitle
 * files and drop the movie from the stored request list.
 */
package com.elvevel.android.ui.player.basecomponent

import android.content.Context
import android.content.Intent
import com.elvevel.android.data.database.dao.ADCDao
import com.elvevel.android.data.model.response.Movie
import com.elvevel.android.data.preference.DownloadRequestPreference
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StreamBroadcast(private val context: Context?, private val mDao: ADCDao?) {

    /**
     * Exists only when a context is given; every use is a safe call, so a null context skips the
     * preference steps.
     */
    private val mDownloadRequestPreference: DownloadRequestPreference? = context?.let {
        DownloadRequestPreference(it)
    }

    /**
     * Receivers get the whole Movie, so they see any field set just before the call.
     */
    private fun executeBroadcast(movie: Movie, action: String) {
        val intent = Intent(action)
        intent.putExtra("EXO_DATA", movie)
        context?.sendBroadcast(intent)
    }

    /**
     * Missing files are skipped; a null subtitle list leaves only the thumbnail to delete.
     */
    private fun deleteSubtitleAndThumbnail(movie: Movie) {
        // Clean thumbnail
        val fileThumbnailImage = File(movie.thumbnailPortrait)
        if (fileThumbnailImage.exists()) {
            fileThumbnailImage.delete()
        }

        movie.subtitles?.forEach {
            val fileSubtitle = File(it.subtitleUrl.toString())
            if (fileSubtitle.exists()) {
                fileSubtitle.delete()
            }
        }
    }

    /**
     * The StreamChecker answer for this title only picks the broadcast action; both paths do the
     * same cleanup.
     */
    fun deleteDownloadMovie(itemMovie: Movie) {
        if (StreamChecker.isCancelingDownload(itemMovie.title, mDownloadRequestPreference)) {
            sendCancelDownload(itemMovie)
        } else {
            sendRemoveDownload(itemMovie)
        }
    }

    fun sendRemoveDownload(movie: Movie) {
        // The DAO writes run in the launched coroutine, so the broadcast below can go out before
        // the rows are deleted.
        CoroutineScope(Dispatchers.Main).launch {
            mDao?.deleteMovie(movie.id)
            mDao?.deleteSubtitle(movie.id)
        }
        deleteSubtitleAndThumbnail(movie)
        deleteItemFromSharePreference(movie)
        executeBroadcast(movie, "EXO_ACTION_MOVIE_REMOVE_DOWNLOAD")
    }

    private fun sendCancelDownload(movie: Movie) {
        CoroutineScope(Dispatchers.Main).launch {
            mDao?.deleteMovie(movie.id)
            mDao?.deleteSubtitle(movie.id)
        }
        deleteSubtitleAndThumbnail(movie)
        deleteItemFromSharePreference(movie)
        executeBroadcast(movie, "EXO_ACTION_MOVIE_CANCEL_DOWNLOAD")
    }

    fun sendDownloadCompleted(movie: Movie) {
        // Set before broadcasting so the attached movie already reports completion; stored
        // progress becomes 100 whatever the movie held.
        movie.downloadStatus = "EXO_STATUS_DOWNLOAD_COMPLETED"
        CoroutineScope(Dispatchers.Main).launch {
            mDao?.updateProgressDownload(movie.id, 100)
            mDao?.updateStatusDownload(movie.id, "EXO_STATUS_DOWNLOAD_COMPLETED")
        }
        executeBroadcast(movie, "EXO_ACTION_MOVIE_DOWNLOAD_COMPLETED")
    }

    fun sendPauseDownload(movie: Movie) {
        CoroutineScope(Dispatchers.Main).launch {
            mDao?.updateStatusDownload(movie.id, "EXO_STATUS_PAUSE")
        }
        executeBroadcast(movie, "EXO_ACTION_MOVIE_PAUSE_DOWNLOAD")
    }

    fun sendDownloading(movie: Movie) {
        CoroutineScope(Dispatchers.Main).launch {
            mDao?.updateStatusDownload(movie.id, "EXO_STATUS_DOWNLOADING")
        }
        executeBroadcast(movie, "EXO_ACTION_MOVIE_DOWNLOADING")
    }

    fun sendDownloadFailed(movie: Movie) {
        CoroutineScope(Dispatchers.Main).launch {
            mDao?.updateStatusDownload(movie.id, "EXO_STATUS_DOWNLOAD_FAILED")
        }
        executeBroadcast(movie, "EXO_ACTION_MOVIE_DOWNLOAD_FAILED")
    }

    fun sendWaitingDownload(movie: Movie) {
        CoroutineScope(Dispatchers.Main).launch {
            mDao?.updateStatusDownload(movie.id, "EXO_STATUS_WAITING")
        }
        executeBroadcast(movie, "EXO_ACTION_MOVIE_WAITING_DOWNLOAD")
    }

    /**
     * Reuses the downloading action, so listeners can tell this apart from sendDownloading only by
     * the movie's fields.
     */
    fun sendProgressDownload(movie: Movie) {
        CoroutineScope(Dispatchers.Main).launch {
            mDao?.updateProgressDownload(movie.id, movie.downloadProgress)
            mDao?.updateStatusDownload(movie.id, movie.downloadStatus)
        }
        executeBroadcast(movie, "EXO_ACTION_MOVIE_DOWNLOADING")
    }

    /**
     * A null item searches for id 0; a found index is removed, and the list is written back either
     * way.
     */
    private fun deleteItemFromSharePreference(item: Movie?) {
        val listMovieRequestDownload = mDownloadRequestPreference?.listMovieRequestDownload
        StreamChecker.filterIndexMovie(item?.id ?: 0, listMovieRequestDownload)?.let {
            listMovieRequestDownload?.removeAt(it)
        }

        mDownloadRequestPreference?.setListMovieRequestDownload(listMovieRequestDownload)
    }
}
