/*
 * Runnable that closes the screen by finishing the activity reached through the decision
 * listener's helper.
 */
package com.elvevel.android.ui.player.stream.logic

internal class PlayerLogicHelperDecisionListenerSomethingWentWrong(private val decisionListener: PlayerLogicDecisionListener) :
    Runnable {
    override fun run() {
        decisionListener.helper.activity.finish()
    }
}
