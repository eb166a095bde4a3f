/*
 * Holds one playback speed option (a label, a selection flag and the speed factor) and writes it
 * to and reads it from a Parcel, with the constructor reading fields in the order writeToParcel
 * writes them.
 */
package com.elvevel.android.ui.player.stream.streamdialog.model

import android.os.Parcel
import android.os.Parcelable

data class PlayBackSpeedModel(
    val titleSpeed: String,
    var isSelected: Boolean,
    val playbackSpeed: Float
) : Parcelable {
    /**
     * Arguments are read positionally, left to right, to match the order in writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() as String,
        parcel.readInt() != 0,
        parcel.readFloat()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(titleSpeed)
        // The Boolean is stored as 1 or 0, and the constructor reads any non-zero value as true.
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeFloat(playbackSpeed)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlayBackSpeedModel> {
        override fun createFromParcel(parcel: Parcel): PlayBackSpeedModel {
            return PlayBackSpeedModel(parcel)
        }

        override fun newArray(size: Int): Array<PlayBackSpeedModel?> {
            return arrayOfNulls(size)
        }
    }
}
