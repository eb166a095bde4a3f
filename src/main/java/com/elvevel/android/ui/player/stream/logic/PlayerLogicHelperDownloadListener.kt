/*
 * Turns download events into player feedback through the helper's view helper. Most events show a
 * snackbar with a resource string, retry and start also update the shown download status, and a
 * request to enable background downloading opens a battery-optimization warning.
 */
package com.elvevel.android.ui.player.stream.logic

import com.elvevel.android.R
import com.elvevel.android.base.ConfirmDialog
import com.elvevel.android.ui.player.basecomponent.ExoDownloadState
import com.elvevel.android.ui.player.stream.streamdialog.alertdialog.ControllerDialog

class PlayerLogicHelperDownloadListener(private val helper: PlayerLogicHelper) :
    ExoDownload.DownloadListener {

    /**
     * Retry only resets the shown status to queued and shows no snackbar.
     */
    override fun onRetryDownload() {
        helper.mViewHelper.setupUIStatusDownload(ExoDownloadState.DOWNLOAD_QUEUE)
    }

    override fun onStartingDownload(exoDownloadState: ExoDownloadState) {
        // If mResources is null, the safe call passes null to showSnackBar instead of a message.
        helper.mViewHelper.showSnackBar(helper.activity.mResources?.getString(R.string.vp_starting_download))
        // Only the pause and queue states change the shown status; any other state gets just the
        // snackbar above.
        when (exoDownloadState) {
            ExoDownloadState.DOWNLOAD_PAUSE -> helper.mViewHelper.setupUIStatusDownload(
                ExoDownloadState.DOWNLOAD_PAUSE
            )
            ExoDownloadState.DOWNLOAD_QUEUE -> {
                helper.mViewHelper.setupUIStatusDownload(ExoDownloadState.DOWNLOAD_QUEUE)
            }
            else -> {

            }
        }
    }

    override fun onResumeDownload() {
        helper.mViewHelper.showSnackBar(helper.activity.mResources?.getString(R.string.vp_starting_download))
    }

    override fun onCancelDownload() {
        helper.mViewHelper.showSnackBar(helper.activity.mResources?.getString(R.string.vp_video_canceled))
    }

    override fun onNoStorageAvailable() {
        helper.mViewHelper.showSnackBar(helper.activity.mResources?.getString(R.string.vp_not_enough_storage))
    }

    override fun onSomethingWentWrong() {
        // A general failure reuses the connection-timeout message string.
        helper.mViewHelper.showSnackBar(helper.activity.mResources?.getString(R.string.nd_connect_time_out))
    }

    override fun onAskedToEnableDownloadBackground() {
        ControllerDialog.showWarningBatteryOptimize(
            helper.activity,
            object : ConfirmDialog.ConfirmDialogListener {
                // Only the positive click is overridden here, so only confirming the warning opens
                // the ignore-battery-optimization dialog.
                override fun onPositiveClick() {
                    helper.mViewHelper.showDialogIgnoreBatteryOptimization()
                }
            })
    }

}
