/*
 * Whether playback is online or offline, each value holding readable text.
 */
package com.elvevel.android.ui.player.basecomponent

enum class ExoPlayerPlayTypeState(val value: String) {
    EXO_PLAY_ONLINE("Play online"),
    EXO_PLAY_OFFLINE("Play offline")
}
