package com.elvevel.android.data.model.response

data class GetDownloadStatusResponse(
    val data: DownloadStatus
)

/**
 * Whether the account has already downloaded the movie.
 */
data class DownloadStatus(
    val isDownloaded: Boolean = false
)
