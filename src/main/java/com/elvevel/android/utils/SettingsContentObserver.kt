/*
 * Tracks the music and voice-call stream volumes and calls a callback only when a level differs
 * from the last one seen. The constructor reads both starting levels, and each onChange rereads
 * both streams from AudioManager, stores any new level and passes it to onMusicVolumeChange or
 * onCallVolumeChange.
 */
package com.elvevel.android.utils

import android.annotation.SuppressLint
import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler

@SuppressLint("ServiceCast")
class SettingsContentObserver(val context: Context, handler: Handler?) : ContentObserver(handler) {
    private var musicVolume: Int = 0
    private var callVolume: Int = 0
    /**
     * The default callbacks do nothing, so changes are ignored until a caller assigns its own.
     */
    var onMusicVolumeChange: (volume: Int) -> Unit = {
    }
    var onCallVolumeChange: (volume: Int) -> Unit = {
    }

    /**
     * Seeding the stored levels here means the first onChange reports a real change, not a jump
     * from zero.
     */
    init {
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        musicVolume = audio
            .getStreamVolume(AudioManager.STREAM_MUSIC)
        callVolume = audio
            .getStreamVolume(AudioManager.STREAM_VOICE_CALL)
    }
    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        var audio = (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
        val newMusicVolume = audio
            .getStreamVolume(AudioManager.STREAM_MUSIC)
        val deltaMusic = musicVolume - newMusicVolume
        // Holds for any nonzero delta: 7 to 5 gives 2, and 5 to 7 gives -2. Equal levels skip the
        // callback.
        if (deltaMusic > 0 || deltaMusic < 0) {
            musicVolume = newMusicVolume
            onMusicVolumeChange(newMusicVolume)
        }
        // The call stream is checked on its own, so one onChange can fire both callbacks.
        val newCallVolume = audio
            .getStreamVolume(AudioManager.STREAM_VOICE_CALL)
        val deltaCall = callVolume - newCallVolume
        if (deltaCall > 0 || deltaCall < 0) {
            callVolume = newCallVolume
            onCallVolumeChange(newCallVolume)
        }
    }

}
