/*
 * Holds one subtitle choice, with its language, optional URL, and selected and closed flags, and
 * makes it Parcelable so it can travel in a Bundle or Intent.
 */
package com.elvevel.android.ui.player.stream.streamdialog.model

import android.os.Parcel
import android.os.Parcelable

/**
 * This is model for subtitle
 */

data class SubtitleModel(
    var language: String,
    var subtitleUrl: String? = null,
    var isSelected: Boolean,
    val isClosed: Boolean = false
) : Parcelable {

    /**
     * Reads the fields in the exact order writeToParcel writes them. A null language throws here,
     * and each boolean comes back from an int where any nonzero value means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(language)
        parcel.writeString(subtitleUrl)
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(if (isClosed) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubtitleModel> {
        override fun createFromParcel(parcel: Parcel): SubtitleModel {
            return SubtitleModel(parcel)
        }

        override fun newArray(size: Int): Array<SubtitleModel?> {
            return arrayOfNulls(size)
        }
    }
}
