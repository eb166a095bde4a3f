/*
 * Whether the center controller is shown or hidden, with readable text for each value.
 */
package com.elvevel.android.ui.player.basecomponent

enum class ExoPlayerCenterControllerState(val value: String) {
    EXO_HIDE_CENTER_CONTROLLER("Hide center controller"),
    EXO_SHOW_CENTER_CONTROLLER("Show center controller")
}
