package com.elvevel.android.ui.player.basecomponent

import android.net.Uri
import com.elvevel.android.ui.player.stream.streamdialog.model.PlayerModel
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.util.MimeTypes

/**
 * Builds the full movie: its HLS stream, merged with one side-loaded text track per subtitle that
 * has a URL or file path. A downloaded movie is read through its download request, so only the
 * downloaded tracks are asked for and they come from the cache.
 */
class StreamMergeSource {

    fun getMediaSources(playerModel: PlayerModel?, dataSourceFactory: DataSource.Factory?, downloadTracker: DownloadTracker?): MediaSource? {
        val model = playerModel ?: return null
        val factory = dataSourceFactory ?: return null
        val mediaItem = downloadTracker?.getDownloadRequest(model.titleMovie)?.toMediaItem()
            ?: MediaItem.fromUri(model.linkUrl)
        val mediaSources = arrayListOf<MediaSource>(HlsMediaSource.Factory(factory).createMediaSource(mediaItem))
        model.listSubtitle?.forEach { subtitle ->
            subtitle.subtitleUrl?.let { url ->
                val mimeType = if (url.isSrt()) MimeTypes.APPLICATION_SUBRIP else MimeTypes.TEXT_VTT
                mediaSources.add(
                    SingleSampleMediaSource.Factory(factory).createMediaSource(
                        MediaItem.Subtitle(Uri.parse(url), mimeType, subtitle.language), C.TIME_UNSET
                    )
                )
            }
        }
        return MergingMediaSource(*mediaSources.toTypedArray())
    }
}
