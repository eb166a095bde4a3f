/*
 * Whether the feature controller is enabled or disabled, with readable text.
 */
package com.elvevel.android.ui.player.basecomponent

enum class ExoPlayerFeatureControllerState(val value: String) {
    EXO_ENABLE_CONTROLLER("Enable feature controller"),
    EXO_DISABLE_CONTROLLER("Disable feature controller")
}
