/*
 * Forwards ExoPlayer callbacks into PlayerLogicHelper. Buffering and ready states drive the play
 * button, errors trigger a retry, the first non-empty track selection builds the quality list, and
 * the reported video height becomes the current resolution. While playback runs, a runnable that
 * reposts itself on the player view refreshes the time bar every second.
 */
package com.elvevel.android.ui.player.stream.logic

import com.elvevel.android.ui.player.basecomponent.ExoPlayState
import com.elvevel.android.ui.player.basecomponent.StreamGenerator
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.video.VideoSize

internal class PlayerEventListener(private val helper: PlayerLogicHelper) : Player.Listener {

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, playbackState)

        // Only buffering and ready are handled, so idle and ended states leave the play button as
        // it is.
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                helper.mViewHelper.setupUIButtonPlay(ExoPlayState.EXO_LOADING)
            }
            Player.STATE_READY -> {
                helper.setupUIButtonPlayWhenReady()
            }
        }

    }

    override fun onPlayerError(error: ExoPlaybackException) {
        super.onPlayerError(error)
        helper.retryPlayer()
    }


    override fun onTracksChanged(
        trackGroups: TrackGroupArray,
        trackSelections: TrackSelectionArray
    ) {
        super.onTracksChanged(trackGroups, trackSelections)
        // The quality list is built only once. After it holds any entry, later track changes leave
        // both it and the stored selections untouched.
        if (trackSelections.length > 0 && helper.listQuality.size == 0) {
            helper.trackSelections= trackSelections
            helper.listQuality = StreamGenerator.getListQuality(helper.activity.mResources,trackSelections)
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {

        // Refreshes the time bar every second while playback is running
        val runnable = object : Runnable {
            override fun run() {
                // With no player, position -1 and duration 0 are passed.
                helper.mViewHelper.updateStatusTimeBar(helper.player?.currentPosition ?: -1, helper.player?.duration ?: 0)
                // The runnable reposts itself only while the player is still playing, so the
                // refresh loop stops on pause or release.
                if (helper.player?.isPlaying == true) {
                    helper.playerView?.postDelayed(this,1000)
                }
            }
        }
        if (isPlaying) {
            helper.playerView?.postDelayed(runnable, 1000)
        }

    }

    override fun onVideoSizeChanged(
        videoSize: VideoSize
    ) {
        super.onVideoSizeChanged(videoSize)
        // Only the height is passed, as text; for example, a 1920x1080 stream gives "1080".
        helper.setCurrentResolution(videoSize.height.toString())
    }
}
