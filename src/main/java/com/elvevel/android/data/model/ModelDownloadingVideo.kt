/*
 * Holds one video's download progress, as percent, state and byte count, next to its ExoPlayer
 * DownloadRequest and request id, plus the video's id, name, URL, poster and genres.
 */
package com.elvevel.android.data.model

import com.google.android.exoplayer2.offline.DownloadRequest

data class   ModelDownloadingVideo(
    val downloadPercent: Int,
    val downloadState: Int,
    val downloadRequestId: String,
    val downloadByte: Long,
    val downloadRequest: DownloadRequest,
    val videoId: Int,
    val videoName: String,
    val videoUrl: String,
    val videoPoster: String,
    val genres: String,
) {

}
