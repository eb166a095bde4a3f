/*
 * Reacts to watch-history session events using PlayerLogicHelper's player and activity. A
 * connected socket starts playback and hides loading, while a closed session or a reached session
 * limit pauses playback and opens a confirm dialog whose listener holds this object. Loading,
 * timeout and response-error events go straight to the activity or the view helper.
 */
package com.elvevel.android.ui.player.stream.logic

import com.elvevel.android.R
import com.elvevel.android.ui.player.stream.streamdialog.alertdialog.ControllerDialog

class PlayerLogicSessionListener(
    val helper: PlayerLogicHelper
) : ExoWatchHistory.OnSessionListener {
    override fun onSocketConnected() {
        helper.player?.play()
        helper.activity.hideLoading()
    }

    override fun onCloseSession() {
        helper.player?.pause()
        ControllerDialog.showSessionTerminated(
            helper.activity, CloseSessionConfirmListener(this)
        )
    }

    override fun onHideLoading() {
        helper.activity.hideLoading()
    }

    override fun onShowLoading() {
        helper.activity.showLoading()
    }

    override fun onSomethingWentWrong() {
        helper.mViewHelper.showSnackBar(helper.activity.mResources?.getString(R.string.nd_connect_time_out))
    }

    override fun onResponseError() {
        helper.activity.showMessageOnResponseError()
    }

    override fun onShowSessionReachLimit(activeSession: String) {
        helper.player?.pause()
        ControllerDialog.showSessionReachLimit(
            helper.activity, SessionLimitConfirmListener(this, activeSession)
        )
    }
}
