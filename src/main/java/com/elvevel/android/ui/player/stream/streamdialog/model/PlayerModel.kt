/*
 * Holds a title, a link URL, a watch time, an optional subtitle list and an optional play-type
 * state, and writes them to and reads them from a Parcel. Each nullable field is preceded by a 1/0
 * presence flag. The secondary constructor first builds the object with both nullable fields set
 * to null, then fills them in its body, reading in the same order writeToParcel writes.
 */
package com.elvevel.android.ui.player.stream.streamdialog.model

import android.os.Parcel
import android.os.Parcelable
import com.elvevel.android.ui.player.basecomponent.ExoPlayerPlayTypeState

data class PlayerModel(
    var titleMovie: String,
    var linkUrl: String,
    var watchTime: Long,
    var listSubtitle: ArrayList<SubtitleModel>?,
    var exoPlayerPlayTypeState: ExoPlayerPlayTypeState?
) : Parcelable {
    /**
     * Both nullable fields start as null and are set below only when their presence flag is
     * non-zero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readLong(),
        null,
        null
    ) {
        // A present list is written as flag 1, then its size, then each subtitle; e.g. two
        // subtitles write 1, 2, sub1, sub2, while a null list writes only 0. An empty list writes
        // 1 then 0 and comes back empty, not null.
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            listSubtitle = ArrayList<SubtitleModel>(size).apply {
                repeat(size) { add(SubtitleModel.CREATOR.createFromParcel(parcel)) }
            }
        }

        // This flag has to be read after the whole subtitle block, because writeToParcel writes it
        // after that block.
        val getWriteData = parcel.readInt()
        if (getWriteData != 0) {
            // The enum is stored by its constant name and looked up with valueOf, which throws for
            // a name that is not one of ExoPlayerPlayTypeState's constants.
            exoPlayerPlayTypeState =
                ExoPlayerPlayTypeState.valueOf(parcel.readString() as String)

        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(titleMovie)
        parcel.writeString(linkUrl)
        parcel.writeLong(watchTime)

        listSubtitle?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (model in it) {
                model.writeToParcel(parcel, 0)
            }
        } ?: kotlin.run {
            parcel.writeInt(0)
        }

        exoPlayerPlayTypeState?.let {
            parcel.writeInt(1)
            parcel.writeString(exoPlayerPlayTypeState?.name)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlayerModel> {
        override fun createFromParcel(parcel: Parcel): PlayerModel {
            return PlayerModel(parcel)
        }

        override fun newArray(size: Int): Array<PlayerModel?> {
            return arrayOfNulls(size)
        }
    }

}
