/*
 * Loads downloaded movies from the library repository and attaches each one's stored subtitles. It
 * then pushes them as Movie items into the fragment's adapter. The view model holds the fragment
 * itself and works directly on its view binding, item list, adapter, activity and resources. It
 * also registers a broadcast receiver for download-state actions. Finally, it supplies dialog
 * texts for either deleting or cancelling a download.
 */
package com.elvevel.android.ui.library.fragment.download

import android.content.BroadcastReceiver
import android.content.IntentFilter
import androidx.lifecycle.viewModelScope
import com.elvevel.android.R
import com.elvevel.android.base.BaseViewModel
import com.elvevel.android.data.database.entity.MovieDB
import com.elvevel.android.data.model.response.Movie
import com.elvevel.android.data.repository.library.LibraryRepository
import com.elvevel.android.ui.player.stream.streamdialog.model.SubtitleModel
import com.elvevel.android.util.view.hide
import kotlinx.coroutines.launch

class DownloadViewModel(
    private val fragment: DownloadFragment,
    private val repository: LibraryRepository,
) : BaseViewModel() {

    internal fun getAllMovies() {
        viewModelScope.launch {
            fragment.mViewBinding.shimmerLibrary.hide()
            val downloadedMovies = repository.getAllMovies()
            // The swipe indicator and shimmer are turned off before the list is rebuilt, so they
            // stop even when the result is empty.
            fragment.mViewBinding.swipeLibrary.isRefreshing = false
            fragment.mViewBinding.shimmerLibrary.hide()
            // Clearing first makes each call rebuild the list rather than append to what was
            // loaded earlier.
            fragment.mItems.clear()
            // Both a null and an empty result produce exactly one NO_DATA placeholder and no movie
            // items.
            if (downloadedMovies.isNullOrEmpty()) {
                // Placeholder item shown when nothing has been downloaded
                fragment.mAdapter?.addItem(Movie(type = "NO_DATA"))
            } else {
                for (movie in downloadedMovies) {
                    // A fresh list per movie keeps one movie's subtitles from leaking into the
                    // next.
                    val mSubtitles = arrayListOf<SubtitleModel>()
                    // Each movie costs one extra repository query, and the subtitles of every
                    // returned record are flattened into one list.
                    val movieWithSubtitles = repository.getMovieWithSubtitles(movie.movieId)
                    for (items in movieWithSubtitles) {
                        items.subtitles.forEach {
                            val subtitle = SubtitleModel(it.subtitleLanguage, it.subtitleUri, false)
                            mSubtitles.add(subtitle)
                        }
                    }
                    // Items reach the adapter in the order the repository returned the movies.
                    addMovie(movie, mSubtitles)
                }
            }
        }
    }

    /**
     * The stored fields are copied as they are, and createAt is turned into a string.
     */
    private fun addMovie(item: MovieDB, listSubtitle: ArrayList<SubtitleModel>) {
        val movie = Movie(
            id = item.movieId,
            createdAt = item.createAt.toString(),
            movieUrl = item.movieStreamUrl,
            title = item.movieTitle,
            thumbnailPortrait = item.movieThumbnail,
            subtitles = listSubtitle,
            type = "MOVIE",
            downloadStatus = item.downloadStatus,
            downloadProgress = item.downloadProgress
        )
        // If the adapter is null, the movie is dropped without notice.
        fragment.mAdapter?.addItem(movie)
    }

    fun registerBroadCast(mBroadcastReceiver: BroadcastReceiver) {
        val intentFilter = IntentFilter()
        intentFilter.addAction("EXO_ACTION_MOVIE_DOWNLOADING")
        intentFilter.addAction("EXO_ACTION_MOVIE_PAUSE_DOWNLOAD")
        intentFilter.addAction("EXO_ACTION_MOVIE_REMOVE_DOWNLOAD")
        intentFilter.addAction("EXO_ACTION_MOVIE_CANCEL_DOWNLOAD")
        intentFilter.addAction("EXO_ACTION_MOVIE_DOWNLOAD_FAILED")
        intentFilter.addAction("EXO_ACTION_MOVIE_WAITING_DOWNLOAD")
        intentFilter.addAction("EXO_ACTION_MOVIE_DOWNLOAD_COMPLETED")
        // Nothing is registered when the fragment has no activity.
        fragment.activity?.registerReceiver(mBroadcastReceiver, intentFilter)
    }

    /**
     * True selects the delete texts and false the cancel texts; the result is null when the
     * fragment's resources are null.
     */
    internal fun getDialogTitle(isDelete: Boolean): String? =
        if (isDelete) fragment.mResources?.getString(R.string.library_delete_download_movie_title) else fragment.mResources?.getString(
            R.string.library_cancel_download_title
        )

    internal fun getDialogMessage(isDelete: Boolean): String? =
        if (isDelete) fragment.mResources?.getString(R.string.library_delete_download_message) else fragment.mResources?.getString(
            R.string.library_cancel_download_message
        )

}
