/*
 * Notification row that can be passed between activities as a Parcelable. writeToParcel writes the
 * five strings in field order and CREATOR reads them back in that order, so placeholder rows keep
 * their marker type too.
 */
package com.elvevel.android.data.model.response

import android.os.Parcel
import android.os.Parcelable

/**
 * A notification row; imageUrl is a path under the media host. The list screen also adds
 * placeholder rows whose type is a marker ("NO_DATA", "LOADING", ...).
 */
data class Notification(
    var title: String = "",
    var description: String = "",
    var imageUrl: String = "",
    var createdAt: String = "",
    var type: String = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Notification> =
            object : Parcelable.Creator<Notification> {
                // Each read maps to the field written in the same position; a null read falls back
                // to an empty string.
                override fun createFromParcel(parcel: Parcel): Notification {
                    return Notification(
                        parcel.readString() ?: "",
                        parcel.readString() ?: "",
                        parcel.readString() ?: "",
                        parcel.readString() ?: "",
                        parcel.readString() ?: ""
                    )
                }
                override fun newArray(size: Int): Array<Notification?> = arrayOfNulls(size)
            }
    }
    override fun describeContents(): Int = 0
    /**
     * This order is the contract for createFromParcel above.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(imageUrl)
        parcel.writeString(createdAt)
        parcel.writeString(type)
    }
}
