package com.elvevel.android.ui.player.basecomponent

/**
 * Each value is a readable label for the state of the download button. The last state shown is
 * kept on the button's tag.
 */
enum class ExoDownloadState(val value: String) {
    DOWNLOAD_START("Start download"),
    DOWNLOAD_QUEUE("Download queued"),
    DOWNLOAD_PAUSE("Downloading"),
    DOWNLOAD_CANCEL("Download canceled"),
    DOWNLOAD_RESUME("Download paused"),
    DOWNLOAD_RETRY("Download failed"),
    DOWNLOAD_COMPLETED("Download completed"),
    DOWNLOAD_REMOVE("Download removed")
}
