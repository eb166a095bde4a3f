/*
 * Joins ExoPlayer downloads with stored DownloadItem records on request id, appending the joined
 * models to the caller's allDownloadVideos, then orders them with queued, stopped, downloading and
 * failed entries ahead of completed ones. The result is appended to the adapter's list; completed
 * runs before movie observers are removed and the adapter is notified.
 */
package com.elvevel.android.ui.main.view.fragments

import com.elvevel.android.data.model.ModelDownloadingVideo
import com.google.android.exoplayer2.offline.Download
import download.DownloadItem

internal class SortDownloadListHandler(
    private val downloadVideoList: ArrayList<Download>,
    private val allDownloadVideos: ArrayList<ModelDownloadingVideo>,
    private val fragment: FragmentDownloaded,
    private val completed: () -> Unit
) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        // The value must be a List<DownloadItem> or the cast throws; downloads without a matching
        // id are dropped, and each extra match adds another model.
        val downloadList = it as List<DownloadItem>
        for (video in downloadVideoList) {
            downloadList.forEach { item ->
                if (item.id == video.request.id) {
                    allDownloadVideos.add(
                        ModelDownloadingVideo(
                            video.percentDownloaded.toInt(),
                            video.state,
                            video.request.id,
                            video.bytesDownloaded,
                            video.request,
                            item.state,
                            item.title,
                            item.id,
                            item.thumbnail,
                            item.url
                        )
                    )
                }
            }
        }

        val activeVideos = arrayListOf<ModelDownloadingVideo>()
        val inactiveVideos = arrayListOf<ModelDownloadingVideo>()

        // Other states, such as removing or restarting, match no branch and are left out.
        for (i in allDownloadVideos.indices) {

            when (allDownloadVideos[i].downloadState) {
                Download.STATE_QUEUED -> activeVideos.add(allDownloadVideos[i])

                Download.STATE_STOPPED -> activeVideos.add(allDownloadVideos[i])

                Download.STATE_DOWNLOADING -> activeVideos.add(allDownloadVideos[i])

                Download.STATE_FAILED -> activeVideos.add(allDownloadVideos[i])

                // Completed downloads are listed last, skipping videos that are no longer active
                Download.STATE_COMPLETED -> {
                    // For example, inactiveVideoIds [7] drops a completed video whose videoId is
                    // 7; an empty list keeps them all.
                    if (fragment.inactiveVideoIds.isEmpty() || !fragment.inactiveVideoIds.contains(allDownloadVideos[i].videoId)) {
                        inactiveVideos.add(allDownloadVideos[i])
                    }
                }
            }
        }

        // Appended without clearing, so anything already in the adapter stays ahead.
        fragment.downloadedVideoAdapter.videos.addAll(activeVideos)
        fragment.downloadedVideoAdapter.videos.addAll(inactiveVideos)


        completed()

        fragment.viewModelMovie.movies.removeObservers(fragment.viewLifecycleOwner)

        fragment.downloadedVideoAdapter.notifyDataSetChanged()
    }
}
