/*
 * The two setting types, quality and speed, each with readable text.
 */
package com.elvevel.android.ui.player.basecomponent

enum class ExoTypeSetting(val value: String) {
    EXO_QUALITY("Quality"),
    EXO_PLAYBACK_SPEED("Speed")
}
