/*
 * Subtitle states, off, on or disabled, each holding readable text.
 */
package com.elvevel.android.ui.player.basecomponent

enum class ExoSubtitleState(val value: String) {
    EXO_SUBTITLE_OFF("Subtitle off"),
    EXO_SUBTITLE_ON("Subtitle on"),
    EXO_SUBTITLE_DISABLE("Subtitle disable")
}
