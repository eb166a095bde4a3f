/*
 * Turns a queued Movie into an ExoPlayer HLS DownloadRequest and hands it to a callback.
 * fetchDownloadOptions serializes the whole movie with Gson, and that JSON becomes the request id.
 * It builds two stream keys from the movie's track index and wraps everything in a
 * DownloaderModel, from which getDownloadRequest builds the request. A movie without a track index
 * goes to the failure callback instead.
 */
package com.elvevel.android.ui.player.stream.streamservice

import android.net.Uri
import com.elvevel.android.data.model.response.Movie
import com.elvevel.android.ui.player.stream.streamdialog.model.DownloaderModel
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.util.MimeTypes
import com.google.gson.Gson

object PrepareDownloading {

    interface StatusPrepareCallback {
        fun onGetDownloadRequestSuccess(downloadRequest: DownloadRequest)
        /**
         * The empty default lets callers override only the success case.
         */
        fun onGetDownloadRequestFailed() {}
    }

    fun fetchDownloadOptions(
            itemMovie: Movie,
            statusPrepareCallback: StatusPrepareCallback
    ) {
        val movieJsonString = Gson().toJson(itemMovie)

        val arrayStreamKey: ArrayList<StreamKey> = arrayListOf()

        // StreamKey takes period, group and stream index, so this selects stream trackIndex of
        // group 0 and stream 0 of group 1, both in period 0.
        itemMovie.trackIndex?.let {
            arrayStreamKey.add(StreamKey(0, 0, it))
            arrayStreamKey.add(StreamKey(0, 1, 0))
        } ?: kotlin.run {
            statusPrepareCallback.onGetDownloadRequestFailed()
            // Leaves fetchDownloadOptions, so a failure is never followed by a success callback.
            return
        }

        val downloaderModel = DownloaderModel(itemMovie.title,
                movieJsonString, itemMovie.movieUrl, arrayStreamKey)

        statusPrepareCallback.onGetDownloadRequestSuccess(getDownloadRequest(downloaderModel))
    }


    private fun getDownloadRequest(
            downloaderModel: DownloaderModel
    ): DownloadRequest {
        // The JSON id lets the download service rebuild the Movie from request.id later, and the
        // title is stored as the request's data bytes.
        return DownloadRequest.Builder(downloaderModel.movieJsonString,
                Uri.parse(downloaderModel.streamUrl))
                .setMimeType(MimeTypes.APPLICATION_M3U8)
                .setData(downloaderModel.titleVideo.toByteArray())
                .setStreamKeys(downloaderModel.streamKeys)
                .build()
    }
}
