/*
 * Forwards a requested call volume unchanged to the activity's setCallVolume.
 */
package com.elvevel.android.ui.main.view.activities

class VolumeSetCallback(private val activityWatchPartyMovie: ActivityWatchPartyMovie) :
    Function1<Int, Unit> {
    override fun invoke(volume: Int) {
        activityWatchPartyMovie.setCallVolume(volume)
    }
}
