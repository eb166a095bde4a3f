package com.elvevel.android.ui.player.stream.logic

internal class PlayerLogicHelperDecisionListenerSomethingWentWrong(private val decisionListener: PlayerLogicHelperDecisionListener) :
    Runnable {
    /**
     * Finishing the host activity closes the whole player screen.
     */
    override fun run() {
        decisionListener.helper.activity.finish()
    }
}
