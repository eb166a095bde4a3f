/*
 * Holds one movie's playback, download and advertisement details and flattens them to and from an
 * Android Parcel. writeToParcel writes the fields in a fixed order and CREATOR.createFromParcel
 * reads them back in that same order, so adding, removing or reordering a field means changing
 * both places together. Each nullable field is preceded by an int flag: 1 when a value follows, 0
 * when nothing follows.
 */
package com.elvevel.android.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.elvevel.android.ui.player.basecomponent.ExoPlayerPlayTypeState
import com.elvevel.android.ui.player.stream.streamdialog.model.SubtitleModel

/**
 * Movie data model
 */

data class Movie(
    var id: Int = 0,
    var rentId: Int = 0,
    var title: String = "",
    var movieUrl: String = "",
    var trailerUrl: String = "",
    var thumbnailPortrait: String = "",
    var thumbnailLandscape: String = "",
    var type: String = "",
    var isHaveAds: Boolean? = false,
    var exoPlayerPlayTypeState: ExoPlayerPlayTypeState? = ExoPlayerPlayTypeState.EXO_PLAY_ONLINE,
    var movieTag: String = "",
    var createdAt: String = "",
    var subtitles: ArrayList<SubtitleModel>? = null,
    var trackIndex: Int? = null,
    var watchTime: Int = 0,
    var downloadStatus: String = "",
    var downloadProgress: Int = 0,
    var advertisementUrl: String = "",
    var advertisementLink: String = "",
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Movie> =

            object : Parcelable.Creator<Movie> {
                override fun createFromParcel(parcel: Parcel): Movie {
                    // Reads must mirror writeToParcel exactly; each readString()!! throws if a
                    // null string was read, which writeToParcel avoids because these properties
                    // are non-null.
                    return Movie(
                        id = parcel.readInt(),
                        rentId = parcel.readInt(),
                        title = parcel.readString()!!,
                        movieUrl = parcel.readString()!!,
                        trailerUrl = parcel.readString()!!,
                        thumbnailPortrait = parcel.readString()!!,
                        thumbnailLandscape = parcel.readString()!!,
                        type = parcel.readString()!!,
                        isHaveAds = if (parcel.readInt() != 0) {
                            // A true value was written as 1 then 1 and reads back true; a lone 0
                            // yields null, not the constructor's default of false.
                            parcel.readInt() != 0
                        } else null,
                        exoPlayerPlayTypeState = if (parcel.readInt() != 0) {
                            // valueOf throws IllegalArgumentException if the stored name matches
                            // no current ExoPlayerPlayTypeState constant.
                            ExoPlayerPlayTypeState.valueOf(parcel.readString()!!)
                        } else null,
                        movieTag = parcel.readString()!!,
                        createdAt = parcel.readString()!!,
                        subtitles = if (parcel.readInt() != 0) {
                            // An empty list was written as 1 then 0 and comes back empty, which
                            // stays distinct from a null list.
                            ArrayList<SubtitleModel>().apply {
                                repeat(parcel.readInt()) {
                                    // Each SubtitleModel consumes its own fields from the shared
                                    // parcel, so its reader must match its writer or every later
                                    // Movie field is misread.
                                    add(SubtitleModel.CREATOR.createFromParcel(parcel))
                                }
                            }
                        } else null,
                        trackIndex = if (parcel.readInt() != 0) {
                            parcel.readInt()
                        } else null,
                        watchTime = parcel.readInt(),
                        downloadStatus = parcel.readString()!!,
                        downloadProgress = parcel.readInt(),
                        advertisementUrl = parcel.readString()!!,
                        advertisementLink = parcel.readString()!!,
                    )
                }

                override fun newArray(size: Int): Array<Movie?> {
                    // Array of nulls for Parcel to fill when it reads Movie arrays.
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.id)
        parcel.writeInt(this.rentId)
        parcel.writeString(this.title)
        parcel.writeString(this.movieUrl)
        parcel.writeString(this.trailerUrl)
        parcel.writeString(this.thumbnailPortrait)
        parcel.writeString(this.thumbnailLandscape)
        parcel.writeString(this.type)

        // Presence flag first, then the Boolean stored as an int.
        isHaveAds?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)

        exoPlayerPlayTypeState?.let {
            parcel.writeInt(1)
            // Storing the name rather than the ordinal keeps decoding intact if constants are
            // reordered.
            parcel.writeString(it.name) // enum to String
        } ?: parcel.writeInt(0)

        parcel.writeString(this.movieTag)
        parcel.writeString(this.createdAt)

        // SubtitleModel List
        subtitles?.let {
            parcel.writeInt(1)
            // The count precedes the elements so the reader knows how many SubtitleModel entries
            // to consume.
            parcel.writeInt(it.size)
            it.forEach { subtitle ->
                subtitle.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)

        trackIndex?.let {
            parcel.writeInt(1)
            // A trackIndex of 0 is written as 1 then 0, so it stays distinguishable from null.
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        parcel.writeInt(this.watchTime)
        parcel.writeString(this.downloadStatus)
        parcel.writeInt(this.downloadProgress)
        parcel.writeString(this.advertisementUrl)
        parcel.writeString(this.advertisementLink)
    }
}
