/*
 * Formats a millisecond duration as a zero-padded clock string.
 */
package com.elvevel.android.ui.player.basecomponent

import java.util.Formatter
import java.util.Locale

object ExoMate {
    fun getStringTime(timeMs: Long): String {
        val formatBuilder = StringBuilder()
        val formatter =  Formatter(formatBuilder, Locale.getDefault())
        val totalSeconds = timeMs / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        formatBuilder.setLength(0)
        // Hours are shown only from one hour up: 3725000 ms gives 3725 s, so "01:02:05", while
        // 65000 ms gives "01:05".
        return if (totalSeconds >= 3600) {
            formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            formatter.format("%02d:%02d", minutes, seconds).toString()
        }
    }
}
