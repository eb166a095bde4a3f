/*
 * Handles the session-limit dialog: confirming asks mExoWatchHistory, if it exists, to terminate
 * the given active session, and declining finishes the player activity.
 */
package com.elvevel.android.ui.player.stream.logic

import com.elvevel.android.base.ConfirmDialog

internal class SessionLimitConfirmListener(
    private val sessionListener: PlayerLogicSessionListener,
    private val activeSession: String
) : ConfirmDialog.ConfirmDialogListener {
    override fun onPositiveClick() {
        sessionListener.helper.mExoWatchHistory?.terminate(activeSession)
    }

    override fun onNegativeClick() {
        sessionListener.helper.activity.finish()
    }
}
