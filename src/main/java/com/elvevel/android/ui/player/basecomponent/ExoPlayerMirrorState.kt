/*
 * Whether a mirror is connected or disconnected, each value holding readable text.
 */
package com.elvevel.android.ui.player.basecomponent

enum class ExoPlayerMirrorState(val value: String) {
    EXO_MIRROR_CONNECTED("Mirror connected"),
    EXO_MIRROR_DISCONNECTED("Mirror Disconnected")
}
