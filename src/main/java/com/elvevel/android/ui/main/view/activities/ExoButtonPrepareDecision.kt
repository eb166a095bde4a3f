/*
 * Chooses the download button state of ActivityMovieDetail from the list of download items. An
 * empty list shows the plain download button. Otherwise each item's id is stored as downloadId and
 * compared with movieId. A matching item looks up its tracker entry by url and maps the entry's
 * state to a button state. The loop stops at the first match, so a match overrides DOWNLOAD_START
 * set for earlier non-matching items.
 */
package com.elvevel.android.ui.main.view.activities

import android.net.Uri
import android.view.View
import b0.f_2
import com.elvevel.android.R
import com.elvevel.android.utils.download.ExoDownloadState
import downloads.DownloadItem
import downloads.DownloadManager
import kotlin.jvm.internal.Lambda
import o5.d_2

internal class ExoButtonPrepareDecision constructor(
    private val activity: ActivityMovieDetail,
) : Lambda<Unit>(1), (List<DownloadItem>) -> Unit {

    override fun invoke(downloadList: List<DownloadItem>) {
        // For an empty list the loop below does nothing, so this block alone sets the start state,
        // its label and its icon.
        if (downloadList.isEmpty()) {
            activity.binding.constraintRoot.visibility = View.GONE
            activity.binding.controlsLayout.tag = ExoDownloadState.DOWNLOAD_START
            activity.binding.currentTimeText.text = activity.getString(R.string.btn_download)
            activity.binding.rewindIcon.visibility = View.VISIBLE
            activity.binding.rewindIcon.setImageDrawable(activity.resources.getDrawable(R.drawable.ic_download))
            activity.binding.rewindIcon.imageTintList = f_2.b(activity, R.color.color_base_white)
        }

        for(item in downloadList){
            // downloadId is overwritten on every pass and keeps the id of the last item examined.
            activity.downloadId = item.id.toString()
            if(activity.downloadId == activity.movieId){
                val registry = activity.downloadTracker
                // The size check uses activity.downloadTracker, while the loop reads
                // DownloadManager.getTracker(activity).
                if(registry.downloads.size > 0){
                    for (entry in DownloadManager.getTracker(activity).downloads.entries){
                        val downloadData = entry.value as d_2
                        if(item.url == downloadData.a.c){
                            activity.downloadUrl = downloadData.a.c
                            // The last matching entry wins; with no match, downloadEntry keeps
                            // whatever value an earlier call left.
                            activity.downloadEntry = activity.downloadTracker.downloads[Uri.parse(activity.downloadUrl)]
                        }
                    }
                    val downloadEntry = activity.downloadEntry
                    if(downloadEntry != null){
                        // download states: 0 queued, 1 stopped, 3 completed
                        when(downloadEntry.b){
                            0->{
                                activity.updateButtonState(ExoDownloadState.DOWNLOAD_QUEUE)
                                // break exits the item loop, so the DOWNLOAD_START call after this
                                // block is skipped.
                                break
                            }
                            1->{
                                activity.updateButtonState(ExoDownloadState.DOWNLOAD_RESUME)
                                break
                            }
                            3->{
                                // Completed is shown only when the token is not the literal text
                                // "null"; otherwise the button offers a new download.
                                if (activity.headerAccessToken != "null") {
                                    activity.updateButtonState(ExoDownloadState.DOWNLOAD_COMPLETED)
                                } else {
                                    activity.updateButtonState(ExoDownloadState.DOWNLOAD_START)
                                }
                                break
                            }
                            else -> {
                                // Any other state, such as 2 or 4, shows the pause state.
                                activity.updateButtonState(ExoDownloadState.DOWNLOAD_PAUSE)
                                break
                            }
                        }
                    }
                }
                // Reached only when the tracker is empty or no entry was found; the match still
                // ends the loop.
                activity.updateButtonState(ExoDownloadState.DOWNLOAD_START)
                break
            }else{
                // A later matching item overrides this.
                activity.updateButtonState(ExoDownloadState.DOWNLOAD_START)
            }
        }
    }
}
