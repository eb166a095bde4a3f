/*
 * Holds a video title, a JSON string, a stream URL and a list of ExoPlayer stream keys, and writes
 * them to and rebuilds them from an Android Parcel. writeToParcel fixes the field order, the
 * secondary constructor reads them back in that same order, and CREATOR sends unparcelling through
 * that constructor.
 */
package com.elvevel.android.ui.player.stream.streamdialog.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.exoplayer2.offline.StreamKey

data class DownloaderModel(
    val titleVideo: String,
    val movieJsonString: String,
    val streamUrl: String,
    val streamKeys: ArrayList<StreamKey>
) : Parcelable {
    /**
     * Reads are positional, so they must follow writeToParcel's order exactly; reading one field
     * out of turn shifts every later read.
     */
    constructor(parcel: Parcel) : this(
        titleVideo = parcel.readString() as String,
        movieJsonString = parcel.readString() as String,
        streamUrl = parcel.readString() as String,
        // Stream keys are stored as a count followed by each key's own parcel data
        streamKeys = parcel.readInt().let { size ->
            ArrayList<StreamKey>(size).apply {
                repeat(size) { add(StreamKey.CREATOR.createFromParcel(parcel)) }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(titleVideo)
        parcel.writeString(movieJsonString)
        parcel.writeString(streamUrl)
        // The size goes first so the constructor knows how many keys to rebuild; e.g. two keys are
        // written as 2, then key one, then key two.
        parcel.writeInt(streamKeys.size)
        for (key in streamKeys) {
            // Each key writes its own data with flags 0 and is read back through
            // StreamKey.CREATOR.
            key.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DownloaderModel> {
        override fun createFromParcel(parcel: Parcel): DownloaderModel {
            return DownloaderModel(parcel)
        }

        override fun newArray(size: Int): Array<DownloaderModel?> {
            return arrayOfNulls(size)
        }
    }
}
