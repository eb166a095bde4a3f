/*
 * When the user confirms the session-terminated dialog, disconnects the watch-history socket if
 * there is one, releases the player, then finishes the activity.
 */
package com.elvevel.android.ui.player.stream.logic

import com.elvevel.android.base.ConfirmDialog

internal class CloseSessionConfirmListener(
    private val sessionListener: PlayerLogicSessionListener
) : ConfirmDialog.ConfirmDialogListener {
    override fun onPositiveClick() {
        sessionListener.helper.mExoWatchHistory?.disconnectSocket()
        sessionListener.helper.releasePlayer()
        sessionListener.helper.activity.finish()
    }
}
