/*
 * Updates the download controls of ActivityMovieDetail from a status or percentage broadcast. For
 * each DownloadItem whose id equals the activity's movieId, a status broadcast maps the event's
 * state to a button state and to progress view visibility. Then, for either action, the tracker's
 * downloads are scanned, and a matching entry whose b is 2 drives the progress bar.
 * DownloadStatusReceiver builds this handler from each received intent and passes it to the item
 * LiveData. Any other action, or a null intent, throws IllegalStateException.
 */
package com.elvevel.android.ui.main.view.activities

import android.content.Context
import android.content.Intent
import android.view.View
import com.elvevel.android.utils.download.DownloadEventModel
import com.elvevel.android.utils.download.ExoDownloadState
import downloads.DownloadItem
import downloads.DownloadManager
import kotlin.jvm.internal.Lambda
import o5.d_2

/**
 * intent, downloadEventModel and context may all be null, but a matching item dereferences the
 * model and the context with !!.
 */
internal class DownloadStatusHandler constructor(
    private val intent: Intent?,
    private val downloadEventModel: DownloadEventModel?,
    private val activity: ActivityMovieDetail,
    private val context: Context?
) : Lambda<Unit>(1), (List<DownloadItem>) -> Unit {

    override fun invoke(downloadList: List<DownloadItem>) {
        // A null intent yields a null action, which falls to the else branch below and throws.
        when (intent?.action) {
            "ACTION_DOWNLOAD_STATUS", "ACTION_DOWNLOAD_PERCENTAGE" -> {
                for (item : DownloadItem in downloadList) {
                    // movieId.toInt() throws NumberFormatException if movieId is not numeric.
                    if (activity.movieId.toInt() == item.id) {
                        when (intent?.action) {
                            "ACTION_DOWNLOAD_STATUS" -> {
                                // The button state changes only when the broadcast's mediaUrl
                                // equals this item's url, so events for other downloads of the
                                // same id are ignored.
                                if (downloadEventModel?.mediaUrl == item.url) {
                                    downloadEventModel!!.let { data ->
                                        // download states: 0 queued, 1 stopped, 2 downloading, 3 completed, 4 failed, 5 removing
                                        when (data.state) {
                                            0 -> {
                                                // Queued hides the progress layout until the
                                                // download actually starts.
                                                activity.binding.constraintRoot.visibility = View.GONE
                                                activity.updateButtonState(ExoDownloadState.DOWNLOAD_QUEUE)
                                            }
                                            1 -> {
                                                activity.updateButtonState(ExoDownloadState.DOWNLOAD_RESUME)
                                            }
                                            2 -> {
                                                // Downloading shows the progress layout in place of
                                                // the rewind icon.
                                                activity.binding.constraintRoot.visibility = View.VISIBLE
                                                activity.binding.rewindIcon.visibility = View.GONE
                                                activity.updateButtonState(ExoDownloadState.DOWNLOAD_PAUSE)
                                            }
                                            3 -> {
                                                activity.binding.constraintRoot.visibility = View.GONE
                                                activity.updateButtonState(ExoDownloadState.DOWNLOAD_COMPLETED)
                                            }
                                            4 -> {
                                                activity.updateButtonState(ExoDownloadState.DOWNLOAD_RETRY)
                                            }
                                            // A state outside 0 to 5 leaves the button unchanged.
                                            5 -> {
                                                activity.updateButtonState(ExoDownloadState.DOWNLOAD_START)
                                            }
                                        }
                                    }
                                }
                            }
                            "ACTION_DOWNLOAD_PERCENTAGE" -> {
                            }
                            else -> {
                                // Only the two actions admitted by the outer when reach here, so
                                // this branch is never taken.
                                throw IllegalStateException("Unexpected value: ${intent?.action}")
                            }
                        }
                        // the progress is refreshed for both actions
                        val downloadList = DownloadManager.getTracker(context!!.applicationContext)
                            .downloads
                        // This local downloadList shadows the parameter; the outer loop still
                        // iterates the item list it was given.
                        for (entry in downloadList.entries) {
                            // Each tracker value is cast to d_2, and any other type throws
                            // ClassCastException.
                            val downloadData = entry.value as d_2
                            if (downloadData.a.c == item.url) {
                                // Only an entry with b equal to 2 updates the bar; other entries
                                // leave the progress views as set above.
                                if (downloadData.b == 2) {
                                    activity.binding.constraintRoot.visibility = View.VISIBLE
                                    activity.binding.rewindIcon.visibility = View.GONE
                                    activity.binding.contentProgress.progress = downloadData.h.b.toInt()
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // Throws inside the LiveData callback for any action other than the two download
                // actions.
                throw IllegalStateException("Unexpected value: ${intent?.action}")
            }
        }
    }
}
