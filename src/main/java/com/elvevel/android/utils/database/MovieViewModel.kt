/*
 * Runs each movie record change on the IO dispatcher inside viewModelScope, so calls return at
 * once and pending work stops when the view model is cleared. All methods except
 * deleteDisableMovie first write to AppState. The repository's F is cast to MovieDao inside the
 * coroutine, so any other type throws there.
 */
package com.elvevel.android.utils.database

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.internal.measurement.h3_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import q2.AppState
import q2.DownloadItem

class MovieViewModel(private val repository: h3_2): ViewModel() {
    fun addMovie(movie: DownloadItem) {
        viewModelScope.launch(Dispatchers.IO) {
            // Both maps are keyed by download id, and the video id is stored as text.
            AppState.downloadNames[movie.downloadId] = movie.name
            AppState.videoIds[movie.downloadId] = movie.videoId.toString()
            (repository.F as MovieDao).addMovie(movie)
        }
    }
    fun deleteMovie(videoId: Int, videoUrl: String, videoName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Here the map key is the video URL, not a download id.
            AppState.downloadNames[videoUrl] = videoName
            (repository.F as MovieDao).deleteMovie(videoId)
        }
    }
    fun deleteDisableMovie(videoId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            (repository.F as MovieDao).deleteMovie(videoId)
        }

    }
    fun deleteAllMovie() {
        viewModelScope.launch(Dispatchers.IO) {
            // A fixed key marks the removal of all downloads.
            AppState.downloadNames["removeAllDownload"] = "remove all downloaded"
            (repository.F as MovieDao).deleteAllMovie()
        }
    }
}
