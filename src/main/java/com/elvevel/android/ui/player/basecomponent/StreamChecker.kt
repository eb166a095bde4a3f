/*
 * Stateless checks the player makes about a movie, each reading one source: the RenderFactory
 * download tracker, pending requests in DownloadRequestPreference, stored MovieDB rows, the power
 * manager, or an adapter's movie list; a null list or preference gives false, or null for the
 * index.
 */
package com.elvevel.android.ui.player.basecomponent

import android.content.Context
import android.os.Build
import android.os.PowerManager
import androidx.appcompat.app.AppCompatActivity
import com.elvevel.android.data.database.entity.MovieDB
import com.elvevel.android.data.model.response.Movie
import com.elvevel.android.data.preference.DownloadRequestPreference

object StreamChecker {

    fun isDownloadCompleted(context: Context, titleMovie: String): Boolean {
        val downloadTracker = RenderFactory.getDownloadTracker(context)
        return downloadTracker.isDownloadCompleted(titleMovie)
    }

    fun isCancelingDownload(titleMovie: String, downloadRequestPreference : DownloadRequestPreference?) : Boolean{
        // Matches on title only, so a null preference or null request list counts as no match.
        return downloadRequestPreference?.listMovieRequestDownload?.any {
            it.title == titleMovie
        } ?: false
    }

    fun isEnableContinueDownload(listMovieDB: List<MovieDB>?, titleMovie : String) : Boolean{
        return listMovieDB?.any {
            // True only for a row with this title whose status is one of these three strings; any
            // other status gives false.
            it.movieTitle == titleMovie && (it.downloadStatus == "EXO_STATUS_PAUSE"|| it.downloadStatus == "EXO_STATUS_RESUME" || it.downloadStatus == "EXO_STATUS_DOWNLOADING")
        }?: false
    }

    fun isEnableIgnoreBatteryOptimize(activity : AppCompatActivity) : Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Always treated as enabled on Android 8.0 and higher
            return true
        }
        val packageName: String = activity.packageName
        val pm: PowerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Only API 23 to 25 reach this check; below 23 the method returns true.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pm.isIgnoringBatteryOptimizations(packageName)
        } else true
    }

    fun filterIndexMovie(movieId: Int, listMovie: ArrayList<Movie>?) : Int? {
        // indexOfLast picks the last match, so for ids [3, 5, 3] and movieId 3 the result is 2.
        val index = listMovie?.indexOfLast { movie ->
            movieId == movie.id
        }
        // No match gives null instead of -1
        return index?.takeIf { it >= 0 }
    }

    fun isHaveOnAdapterMovie(movieId : Int, listMovie: ArrayList<Movie>?) : Boolean {
        return listMovie?.any {
            it.id == movieId
        } ?: false
    }

}
