/*
 * Searches the track groups reported through helper for the first H.264 format of a suitable
 * height, builds track selection parameters from it, and, if the device has enough free space,
 * records the movie and queues the request. It reads trackSelectorProvider, downloadId,
 * viewModelMovie, downloadManager and pendingDownloads from the activity, so these must already be
 * set when helper reports back. Each normal exit from a and b turns loading off. pendingDownloads
 * is cleared only when no format matches or when b is called, and not after a match.
 */
package com.elvevel.android.ui.main.view.activities

import android.os.Environment
import android.os.StatFs
import android.widget.Toast
import com.elvevel.android.data.model.ModelSingleton
import com.elvevel.android.utils.AndroidUtils
import downloads.DownloadItem
import java.io.IOException

/**
 * Takes the outcome of helper for the movie in activity; at most one download is queued per call,
 * and b ends loading and reports any IOException.
 */
class MovieDownloadCallback(private val activity: ActivityMovieDetail) : o5.e_2 {

    override fun a(helper: o5.j_2) {
        // This stays 0 when helper.b is null, so the loops are skipped and the method only ends
        // loading and clears the pending list.
        var numberOfTracks = 0

        if (helper.b != null) {
            helper.a()
            numberOfTracks = helper.k.size
        }

        for (indexLevel_1 in 0 until numberOfTracks) {
            // helper.a() is called before helper.k is read on every pass, just as it is before the
            // size is taken.
            helper.a()
            val trackGroups = helper.k[indexLevel_1]
            for (indexLevel_2 in 0 until trackGroups.c) {
                val trackGroup = trackGroups.F[indexLevel_2]
                for (indexIndex in 0 until trackGroup.c) {
                    val format = trackGroup.F[indexIndex]
                    val height = format.V
                    // The first H.264 format with a height between 481 and 1079 decides the download quality
                    if (height != 240) {
                        if (kotlin.text.i_2.n(format.P, "video/avc")) {
                            // The range is inclusive, so a height of 480 or 1080 is skipped and
                            // 720 is accepted.
                            if (height in 481..1079) {
                                val trackSelector = activity.trackSelectorProvider as i6.k_2
                                val parameters = trackSelector.d.get() as i6.f_2
                                // The builder starts from the selector's current parameters and
                                // then takes values from the chosen format. The value it takes
                                // from format.J is reused as maxBitrate for the size estimate.
                                val builder = i6.g_2(parameters)
                                builder.e = format.U
                                builder.f = height
                                builder.g = format.W.toInt()
                                builder.h = format.J
                                val maxBitrate = builder.h
                                val selectionOverride = i6.f_2(builder)

                                helper.a()
                                helper.c.b(selectionOverride)
                                helper.f(indexLevel_1)

                                // The download id is converted to bytes with the g9.e_2.c charset,
                                // and a null downloadId throws at this point.
                                val downloadRequest = helper.d(activity.downloadId!!.toByteArray(g9.e_2.c))

                                // With no stream keys nothing is queued, but loading still ends
                                // and the method returns without clearing pendingDownloads.
                                if (downloadRequest.streamKeys.isNotEmpty()) {

                                    val totalEstimatedSize = AndroidUtils.estimateMediaBytes(helper, maxBitrate)
                                    val internalFile = Environment.getDataDirectory()
                                    val stat = StatFs(internalFile.path)
                                    val blockSize = stat.blockSize.toLong()

                                    // Free space is availableBlocks times blockSize on the data
                                    // directory; for example, 1,000,000 blocks of 4096 bytes gives
                                    // 4,096,000,000 bytes, and the estimate must be strictly
                                    // smaller than that.
                                    if (totalEstimatedSize < stat.availableBlocks * blockSize) {
                                        if (downloadRequest.F.toString().isEmpty()) {
                                            Toast.makeText(activity, "Try Again!!", Toast.LENGTH_SHORT).show()
                                        } else {

                                            activity.apply {
                                                // movieIdText.toInt() throws NumberFormatException
                                                // on non-numeric text, and in that case nothing is
                                                // recorded or queued.
                                                viewModelMovie.addMovie(
                                                    DownloadItem(
                                                        watchId = itemId,
                                                        title = titleMovie,
                                                        url = urlMovie,
                                                        imageUrl = imagePoster,
                                                        description = description,
                                                        duration = movieIdText.toInt()
                                                    )
                                                )
                                            }

                                            // The safe call skips setSelected when getInstance
                                            // returns null.
                                            ModelSingleton.getInstance()?.setSelected(0)

                                            // The request is queued only after the item has been
                                            // added to the view model.
                                            activity.downloadManager.a(downloadRequest, 0)
                                        }
                                    } else {
                                        Toast.makeText(activity, "Not Enough Storage", Toast.LENGTH_SHORT).show()
                                    }
                                }
                                activity.setLoading(false)
                                // Returning here ends the search at the first matching format,
                                // even if that format could not be queued for lack of space or
                                // stream keys.
                                return
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when no H.264 format in the range was found.
        activity.apply {
            setLoading(false)
            pendingDownloads.clear()
        }
    }

    /**
     * A failure shows the same retry toast as an empty request and drops the pending downloads.
     */
    override fun b(helper: o5.j_2, e: IOException) {
        Toast.makeText(activity, "Try Again!!", Toast.LENGTH_SHORT).show()
        activity.apply {
            setLoading(false)
            pendingDownloads.clear()
        }
    }
}
