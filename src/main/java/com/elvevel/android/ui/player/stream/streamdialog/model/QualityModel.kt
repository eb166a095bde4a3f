/*
 * Describes one quality option (a label, a height, an optional track index, an auto flag, a
 * selection flag and a bitrate) and writes it to and reads it from a Parcel field by field. The
 * constructor reads the values in the same order writeToParcel writes them.
 */
package com.elvevel.android.ui.player.stream.streamdialog.model

import android.os.Parcel
import android.os.Parcelable

data class QualityModel(
  var titleQuality: String,
  val heightQuality: Int,
  val trackIndex: Int?,
  val isAutoQuality: Boolean,
  var isSelected: Boolean,
  val bitrate : Int,
): Parcelable {
  /**
   * Kotlin evaluates these arguments left to right, which keeps the reads in step with
   * writeToParcel. For a null index the Parcel holds a single 0 before the auto flag, so only one
   * Int is read for it.
   */
  constructor(parcel: Parcel) : this(
    parcel.readString() as String,
    parcel.readInt(),
    if (parcel.readInt() != 0) parcel.readInt() else null,
    parcel.readInt() != 0,
    parcel.readInt() != 0,
    parcel.readInt()
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(titleQuality)
    parcel.writeInt(heightQuality)
    // A presence flag precedes the track index; a missing index is written as a single 0
    if (trackIndex != null) {
      parcel.writeInt(1)
      parcel.writeInt(trackIndex)
    } else {
      parcel.writeInt(0)
    }
    // Booleans are stored as 1 or 0, and the constructor reads any non-zero value back as true.
    parcel.writeInt(if (isAutoQuality) 1 else 0)
    parcel.writeInt(if (isSelected) 1 else 0)
    parcel.writeInt(bitrate)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<QualityModel> {
    override fun createFromParcel(parcel: Parcel): QualityModel {
      return QualityModel(parcel)
    }

    override fun newArray(size: Int): Array<QualityModel?> {
      return arrayOfNulls(size)
    }
  }
}
