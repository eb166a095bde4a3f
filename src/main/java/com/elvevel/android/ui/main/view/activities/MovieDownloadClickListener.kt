/*
 * Handles the play-now and download buttons on the movie detail screen, with the action code
 * choosing between playing and downloading. Both paths read the current ExoDownloadState from
 * btnDownload's tag, check the connection and sign-in, log a message whose wording depends on
 * whether type is "MOVIE", and then play a completed download from the device instead of streaming
 * or downloading it again.
 */
package com.elvevel.android.ui.main.view.activities

import android.view.View
import android.widget.Toast
import com.elvevel.android.R
import com.elvevel.android.utils.AndroidUtils
import com.elvevel.android.utils.download.ExoDownloadState

/**
 * Action 0 is the play path and any other value takes the download path, while type only changes
 * the logged text.
 */
class MovieDownloadClickListener(val activity: ActivityMovieDetail, val type: String, val action: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when (action){
            0 -> {
                // The cast throws if btnDownload's tag is unset or is not an ExoDownloadState, so
                // the tag must be set before this button can be clicked.
                val downloadState: ExoDownloadState =
                        activity.getBinding().btnDownload.getTag() as ExoDownloadState
                if (!AndroidUtils.isNetworkAvailable(activity)) {
                    Toast.makeText(
                        activity, activity.getString(
                            R.string.toast_no_connection
                        ), Toast.LENGTH_SHORT
                    ).show()
                } else if (activity.headerAccessToken == "null") {
                    AndroidUtils.startActivityForResultWithExtras(
                        activity,
                        ActivityLogin::class.java, null, activity.loginRequestCode
                    )
                } else {
                    AndroidUtils.appendLogToFile(
                        activity,
                        if (type == "MOVIE") "Play now movie " + activity.titleMovie else "Play now series " + activity.titleMovie
                    )
                    // For enum constants, the reference check !== gives the same result as an
                    // equality check.
                    if (downloadState !== ExoDownloadState.DOWNLOAD_COMPLETED) {
                        activity.playNow()
                    } else {
                        activity.playDownloaded(ExoDownloadState.DOWNLOAD_COMPLETED)
                    }
                }
            }
            else -> {
                val downloadState: ExoDownloadState =
                        activity.getBinding().btnDownload.getTag() as ExoDownloadState
                if (!AndroidUtils.isNetworkAvailable(activity)) {
                    // With no connection, a completed download still plays because it needs no
                    // network, and only an unfinished one shows the no-connection toast.
                    if (downloadState !== ExoDownloadState.DOWNLOAD_COMPLETED) {
                        Toast.makeText(
                            activity, activity.getString(
                                com.elvevel.android.R.string.toast_no_connection
                            ), Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    activity.playDownloaded(ExoDownloadState.DOWNLOAD_COMPLETED)
                } else if (activity.headerAccessToken == "null") {
                    AndroidUtils.startActivityForResultWithExtras(
                        activity,
                        ActivityLogin::class.java, null, activity.loginRequestCode
                    )
                } else {
                    AndroidUtils.appendLogToFile(
                        activity,
                        if (type == "MOVIE") "Download movie " + activity.titleMovie else "Download series " + activity.titleMovie
                    )
                    // Pressing download on a completed item plays it instead of starting another
                    // download.
                    if (downloadState !== ExoDownloadState.DOWNLOAD_COMPLETED) {
                        activity.startDownload()
                    } else {
                        activity.playDownloaded(ExoDownloadState.DOWNLOAD_COMPLETED)
                    }
                }
            }
        }
    }
}
