/*
 * Sets the music stream volume to the given level, first clicking the unmute button for levels of
 * zero or below, otherwise mute.
 */
package com.elvevel.android.ui.main.view.activities

import android.media.AudioManager
import kotlin.jvm.internal.Lambda

internal class ControlVolumeMute(
    private val activity: ActivityMovieDetail
): Lambda<Unit>(1), (Int)-> Unit {
    override fun invoke(p1: Int) {
        val muteVolume = if (p1 <= 0) activity.btnUnMute else activity.btnMute
        muteVolume.callOnClick()
        val audioManager = ActivityMovieDetail.audioManager
        // Throws if ActivityMovieDetail.audioManager is still null; flag 0 changes the volume
        // without showing the system volume UI.
        audioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC,p1,0)
    }
}
