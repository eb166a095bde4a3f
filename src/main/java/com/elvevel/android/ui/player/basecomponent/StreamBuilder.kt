package com.elvevel.android.ui.player.basecomponent

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.util.Util

object StreamBuilder {

    /**
     * An HLS playlist gets an HLS source and a plain file a progressive one. DASH and
     * SmoothStreaming modules are not bundled, so such a URI gives null.
     */
    fun buildVideoMediaSource(uri: Uri, dataSourceFactory: DataSource.Factory): MediaSource? {
        val mediaItem = MediaItem.fromUri(uri)
        return when (Util.inferContentType(uri)) {
            C.TYPE_HLS -> HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
            C.TYPE_OTHER -> ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
            else -> null
        }
    }

    /**
     * A chosen quality caps the video bitrate at that track's and forces the highest track under
     * the cap; auto lifts the cap so the adaptive selection decides again.
     */
    fun changeQualityVideo(context: Context, bitrate: Int?, isAutoQuality: Boolean, trackSelector: DefaultTrackSelector) {
        val maxVideoBitrate = if (isAutoQuality) Int.MAX_VALUE else bitrate ?: Int.MAX_VALUE
        trackSelector.setParameters(
            trackSelector.buildUponParameters()
                .setMaxVideoBitrate(maxVideoBitrate)
                .setForceHighestSupportedBitrate(!isAutoQuality)
        )
    }

    /**
     * Turns the text renderer (index 2) on and prefers the side-loaded subtitle of that language.
     */
    fun changeSubtitleVideo(context: Context, language: String, trackSelector: DefaultTrackSelector) {
        trackSelector.setParameters(
            trackSelector.buildUponParameters()
                .setRendererDisabled(2, false)
                .setPreferredTextLanguage(language)
        )
    }
}
