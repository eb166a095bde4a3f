/*
 * Builds confirm dialogs for the player screen from string resources and shows them, wiring each
 * one to a listener. Only the delete-download warning and the battery warning are kept in the
 * single shared mDialogFragment slot. dismissWarningDialog therefore reaches whichever of those
 * two was shown last, while the other dialogs are shown and not kept. A lifecycle observer empties
 * the slot once the held dialog is destroyed.
 */
package com.elvevel.android.ui.player.stream.streamdialog.alertdialog

import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.elvevel.android.R
import com.elvevel.android.base.ConfirmDialog
import com.elvevel.android.base.ConfirmDialog.ConfirmDialogListener
import com.elvevel.android.ui.player.basecomponent.ExoDownloadState
import com.elvevel.android.ui.player.stream.activity.PlayerActivity

internal object ControllerDialog {

    /**
     * Holds at most one dialog. A later tracked dialog replaces the earlier reference without
     * dismissing the earlier dialog.
     */
    private var mDialogFragment: DialogFragment? = null

    /**
     * Clears the slot on ON_DESTROY only if it still points at this same dialog, so the
     * destruction of an older dialog cannot wipe out the reference to a newer one.
     */
    private fun clearOnDestroy(dialogFragment: DialogFragment) {
        dialogFragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && mDialogFragment === dialogFragment) {
                mDialogFragment = null
            }
        })
    }

    internal fun dismissWarningDialog() {
        // Does nothing when no tracked dialog is held. State loss is allowed, so it can run after
        // the activity state has been saved.
        mDialogFragment?.dismissAllowingStateLoss()
    }

    /**
     * Shows Warning Dialog
     */
    internal fun showWarningDelete(activity: PlayerActivity, titleMovie: String) {
        // Each title, message and button text is null when the activity has no Resources.
        val dialogFragment = ConfirmDialog().newInstance(
            activity.mResources?.getString(R.string.library_cancel_download_title),
            activity.mResources?.getString(R.string.library_cancel_download_message),
            activity.mResources?.getString(R.string.dialog_yes),
            activity.mResources?.getString(R.string.dialog_no)
        )

        dialogFragment.registerListener(object : ConfirmDialogListener {
            // Yes marks the UI as removing, asks the download helper to delete the request found
            // by movie title, and then closes this dialog through the shared slot.
            override fun onPositiveClick() {
                activity.mLogicHelper.mViewHelper.setupUIStatusDownload(ExoDownloadState.DOWNLOAD_REMOVE)
                activity.mLogicHelper.mExoDownload?.deleteDownload(
                    activity.mLogicHelper.downloadTracker?.getDownloadRequest(titleMovie)
                )
                dismissWarningDialog()
            }
        })

        // The slot is set before the observer is attached and before show, so the identity check
        // in clearOnDestroy matches this dialog.
        mDialogFragment = dialogFragment
        clearOnDestroy(dialogFragment)
        mDialogFragment?.show(activity.supportFragmentManager,null)
    }

    /**
     * Shows Terminate Session Dialog
     */
    internal fun showSessionTerminated(activity: PlayerActivity, listener: ConfirmDialogListener) {
        // Only the okay button label is passed. The caller's listener handles the click, and the
        // dialog is not tracked, so dismissWarningDialog cannot close it.
        val dialog = ConfirmDialog().newInstance(
            activity.mResources?.getString(R.string.vp_session_terminated_title),
            activity.mResources?.getString(R.string.vp_session_terminated_message),
            activity.mResources?.getString(R.string.dialog_okay)
        )
        dialog.registerListener(listener)
        dialog.show(activity.supportFragmentManager, null)
    }

    /**
     * Shows Session Reach Limit Dialog
     */
    internal fun showSessionReachLimit(activity: PlayerActivity, listener: ConfirmDialogListener) {
        // Passes yes and no labels. Acting on the choice to terminate other sessions is left
        // entirely to the caller's listener.
        val dialog = ConfirmDialog().newInstance(
            activity.mResources?.getString(R.string.vp_session_reach_limit),
            activity.mResources?.getString(R.string.vp_terminate_other_session),
            activity.mResources?.getString(R.string.dialog_yes),
            activity.mResources?.getString(R.string.dialog_no)
        )
        dialog.registerListener(listener)
        dialog.show(activity.supportFragmentManager, null)
    }

    /**
     * Shows dialog based on movie already downloaded or not
     */
    internal fun showConfirmTypePlay(activity: AppCompatActivity, resource: Resources?, listener: ConfirmDialogListener) {
        val mDialog = ConfirmDialog().newInstance(
            resource?.getString(R.string.vp_downloaded_movie),
            resource?.getString(R.string.vp_play_type),
            resource?.getString(R.string.dialog_yes),
            resource?.getString(R.string.dialog_no)
        )
        mDialog.registerListener(listener)
        mDialog.show(activity.supportFragmentManager, null)
    }

    /**
     * Shows already download movie
     */
    internal fun showAlreadyDownload(activity: AppCompatActivity, resource: Resources?) {
        // No listener is registered here, and only the okay label is passed.
        val mDialog = ConfirmDialog().newInstance(
            resource?.getString(R.string.vp_movie_downloaded),
            resource?.getString(R.string.vp_dec_already_download),
            resource?.getString(R.string.dialog_okay)
        )
        mDialog.show(activity.supportFragmentManager, null)
    }

    /**
     * Shows battery optimization warning dialog
     */
    internal fun showWarningBatteryOptimize(activity: PlayerActivity, listener: ConfirmDialogListener) {
        val dialogFragment = ConfirmDialog().newInstance(
            activity.mResources?.getString(R.string.vp_enable_download_background_permission),
            activity.mResources?.getString(R.string.vp_dec_ignore_battery_optimization),
            activity.mResources?.getString(R.string.dialog_okay),
            activity.mResources?.getString(R.string.vp_cancel)
        )
        dialogFragment.registerListener(listener)
        // Tracked like the delete warning, so dismissWarningDialog also closes this dialog if it
        // is the latest tracked one.
        mDialogFragment = dialogFragment
        clearOnDestroy(dialogFragment)
        mDialogFragment?.show(activity.supportFragmentManager, null)
    }
}
