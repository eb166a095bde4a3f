/*
 * Sets the music stream to volumeLevel with no flags, so no system volume UI appears, and mirrors
 * the level on mediaSlider; throws if audioManager is still null.
 */
package com.elvevel.android.ui.main.view.activities

import android.media.AudioManager

class VolumeChangeCallback(
    private val activityWatchPartyMovie: ActivityWatchPartyMovie
) : Function1<Int, Unit> {

    override fun invoke(volumeLevel: Int) {
        // Set volume
        ActivityWatchPartyMovie.audioManager!!
            .setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel, 0)

        // Update slider
        activityWatchPartyMovie.mediaSlider.progress = volumeLevel
    }
}
