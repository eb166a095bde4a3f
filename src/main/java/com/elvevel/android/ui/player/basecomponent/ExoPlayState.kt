/*
 * Playback states, play, pause, replay and loading, each holding readable text.
 */
package com.elvevel.android.ui.player.basecomponent

enum class ExoPlayState(val value: String) {
    EXO_PLAY("Play"),
    EXO_PAUSE("Pause"),
    EXO_REPLAY("Replay"),
    EXO_LOADING("Loading"),
}
