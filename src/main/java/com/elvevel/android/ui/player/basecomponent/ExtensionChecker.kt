/*
 * String helpers that cut a path or URL at its last dot or slash to test file types.
 */
package com.elvevel.android.ui.player.basecomponent

fun String.extension() : String {
    // With no dot, lastIndexOf gives -1, so the whole string comes back; the checks below are
    // case-sensitive.
    return this.substring(this.lastIndexOf(".") + 1)
}

fun String.filename() : String {
    return this.substring(this.lastIndexOf('/') + 1)
}

fun String.isSrt(): Boolean {
    return this.extension() == "srt"
}

fun String.isM3U8() : Boolean {
    return this.extension() == "m3u8"
}
