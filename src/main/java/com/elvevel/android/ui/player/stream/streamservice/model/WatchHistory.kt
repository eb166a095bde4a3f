/*
 * Holds a rent id and a duration as a Parcelable value; writeToParcel and createFromParcel must
 * keep the same field order, since a Parcel is read back by position.
 */
package com.elvevel.android.ui.player.stream.streamservice.model

import android.os.Parcel
import android.os.Parcelable

data class WatchHistory(
    var rentId: Int,
    var duration: Int,
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(rentId)
        parcel.writeInt(duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WatchHistory> {
        override fun createFromParcel(parcel: Parcel): WatchHistory {
            // Reads rentId first, then duration, mirroring writeToParcel.
            return WatchHistory(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<WatchHistory?> {
            return arrayOfNulls(size)
        }
    }
}
