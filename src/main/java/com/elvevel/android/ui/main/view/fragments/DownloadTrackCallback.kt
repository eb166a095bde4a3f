/*
 * Handles both outcomes of an o5.j_2 source passed to the a and b overrides, and on success starts
 * at most one download for the fragment. a walks the nested arrays under source.k and picks the
 * first entry whose V is not 240, lies in 481..1079 and passes the "video/avc" check on P. It
 * copies that entry's U, V and L into an i6.f_2 built from the fragment's trackSelector, then
 * builds a DownloadRequest from downloadUrl. If the estimated size fits the free space, a
 * DownloadItem row is inserted through viewModelMovie and the request goes to downloadManager.
 * Both a and b end by hiding the appCompatHost overlay.
 */
package com.elvevel.android.ui.main.view.fragments

import android.os.Environment
import android.os.StatFs
import android.view.View
import android.widget.Toast
import com.elvevel.android.data.model.ModelSingleton
import com.elvevel.android.utils.AndroidUtils
import com.google.android.exoplayer2.offline.DownloadRequest
import downloads.AppState
import downloads.DownloadItem
import java.io.IOException

class DownloadTrackCallback(val fragment: FragmentMovieList) : o5.e_2 {

    override fun a(source: o5.j_2) {
        var arrayCount: Int
        // When source.b is null no entries are scanned, so the method goes straight to hiding the
        // overlay and clearing pendingMovies.
        arrayCount = if (source.b == null) {
            0
        } else {
            source.a()
            source.k.size
        }

        for (i in 0 until arrayCount) {
            source.a()
            val t = source.k[i]
            val d = t.F
            val l = t.c

            // Search group
            // search stream
            for (h in 0 until l) {
                val t1 = d[h]
                val l1 = t1.c
                for (k in 0 until l1) {
                    val t2 = t1.F[k]
                    // Entries with V equal to 240 are skipped outright. A match also needs the
                    // "video/avc" check on P to pass and V inside 481..1079 with both ends
                    // included, so 720 qualifies while 480 and 1080 do not.
                    if (t2.V != 240) {
                        if (kotlin.text.i_2.n(
                                t2.P,
                                "video/avc"
                            )
                        ) {
                            if (t2.V in 481..1079) {
                                // The builder starts from what trackSelector's d.get() returns, so
                                // any settings other than a, b and d keep their values. Only the
                                // chosen entry's U, V and L are copied in.
                                val parametersBuilder: i6.g_2 =
                                    i6.g_2((fragment.trackSelector as i6.k_2).d.get() as i6.f_2)
                                parametersBuilder.a = t2.U
                                parametersBuilder.b = t2.V
                                parametersBuilder.d = t2.L
                                val parameters = i6.f_2(parametersBuilder)
                                source.a()
                                source.c.b(parameters)
                                // source.f receives the index of the outer entry that held the
                                // match, not the inner indices h and k.
                                source.f(i)
                                // The request data is downloadUrl encoded with g9.e_2.c, and
                                // downloadUrl must be non-null here or the !! throws.
                                val data = fragment.downloadUrl!!.toByteArray(g9.e_2.c)
                                val m: DownloadRequest =
                                    source.d(data)
                                // Check does not exceed total storage space
                                if (m.streamKeys.isNotEmpty()) {
                                    val estimateBytes: Long =
                                        AndroidUtils.estimateMediaBytes(source, t2.J)

                                    // Free space is block size times available blocks on the data
                                    // directory, computed as a Long. For example, 4096 × 1,000,000
                                    // gives 4,096,000,000 bytes, which is beyond Int range. The
                                    // estimate must be strictly smaller, so an equal size gets the
                                    // storage toast.
                                    val stat = StatFs(Environment.getDataDirectory().path)
                                    val availableBytes: Long =
                                        stat.blockSize.toLong() * stat.availableBlocks
                                    if (estimateBytes < availableBytes) {
                                        val requestString: String = m.F.toString()
                                        // An empty string from m.F only asks the user to retry,
                                        // and neither records nor starts a download.
                                        if (requestString.isEmpty())
                                            Toast.makeText(
                                                fragment.getContext(),
                                                "Try Again!!",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        else {
                                            // Each genre name gets " · " appended, so "Drama" and
                                            // "Action" build "Drama · Action · " before
                                            // kotlin.text.j_2.J is applied with that separator. A
                                            // null currentVod or genres leaves the string empty.
                                            var genres = ""
                                            val vod = fragment.currentVod
                                            if (vod != null) {
                                                val vodGenres = vod.genres
                                                if (vodGenres != null) {
                                                    for (genresN in vodGenres) {
                                                        genres += genresN.name + " \u00b7 "
                                                    }
                                                }
                                            }
                                            AppState.genreText = kotlin.text.j_2.J(genres, " \u00b7 ")

                                            val viewModelMovie = fragment.viewModelMovie
                                            // movieId must be a decimal integer string, or
                                            // parseInt throws NumberFormatException before
                                            // anything is inserted.
                                            val movieId = Integer.parseInt(fragment.movieId)
                                            viewModelMovie.insert(
                                                DownloadItem(
                                                    fragment.lastRefreshTime,
                                                    fragment.searchQuery,
                                                    fragment.urlMovie,
                                                    fragment.imagePoster,
                                                    AppState.genreText,
                                                    movieId
                                                )
                                            )

                                            // The DownloadItem row is inserted before the request
                                            // is handed to downloadManager, and setSelected(0) is
                                            // skipped when getInstance() returns null.
                                            ModelSingleton.getInstance()?.setSelected(0)
                                            fragment.downloadManager.a(m, 0)
                                        }
                                    } else {
                                        Toast.makeText(
                                            fragment.requireContext(),
                                            "Not Enough Storage",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                                // The first matching entry ends the method here, so at most one
                                // download is attempted per callback and pendingMovies is left
                                // untouched on this path.
                                fragment.binding.appCompatHost.layout.visibility = View.GONE
                                return
                            }
                        }
                    }
                }
            }
        }
        // This point is reached only when no entry matched or source.b was null, and only on this
        // path is pendingMovies cleared by a.
        fragment.binding.appCompatHost.layout.visibility = View.GONE
        fragment.pendingMovies.clear()
    }

    override fun b(source: o5.j_2, e: IOException) {
        // On a preparation error the overlay is hidden, pending items cleared and the user told.
        fragment.binding.appCompatHost.layout.visibility = View.GONE
        fragment.pendingMovies.clear()
        Toast.makeText(
            fragment.getContext(),
            "Try Again!!",
            Toast.LENGTH_SHORT
        ).show()
    }
}
