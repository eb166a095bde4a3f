/*
 * Callback that takes a volume number and clicks unMuteButton when it is 0 or less, otherwise
 * muteButton. It then sets the music stream volume.
 */
package com.elvevel.android.ui.main.view.activities

import android.media.AudioManager

internal class ActivityComingSoonDetailControlVolume2(
    private val activity: ActivityComingSoonDetail) : (Any?) -> Unit {

    override fun invoke(any: Any?) {
        val v = (any as Number).toInt()
        val isMute = v <= 0
        if (isMute) activity.unMuteButton.callOnClick() else activity.muteButton.callOnClick()
        ActivityComingSoonDetail.audioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC, v, 0)
    }
}
