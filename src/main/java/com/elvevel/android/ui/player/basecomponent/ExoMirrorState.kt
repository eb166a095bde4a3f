/*
 * An enabled or disabled state for mirroring, each value holding readable text.
 */
package com.elvevel.android.ui.player.basecomponent

enum class ExoMirrorState(val value: String) {
    EXO_DISABLE("Disable"),
    EXO_ENABLE("Enable"),
}
