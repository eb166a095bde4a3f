/*
 * Payment-order answer made Parcelable by hand. writeToParcel writes the four strings in
 * declaration order, and CREATOR reads them back in that same order.
 */
package com.elvevel.android.data.model.response

import android.os.Parcel
import android.os.Parcelable

/**
 * Answer to "order": one of webviewUrl, ref (Smart OTP, with its transactionId) or qrString is set.
 * Passed on to SmartPayActivity as a Parcelable extra.
 */
data class CreateOrderResponse(
    var webviewUrl: String = "",
    var ref: String = "",
    var qrString: String = "",
    var transactionId: String = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateOrderResponse> =
            object : Parcelable.Creator<CreateOrderResponse> {
                // Reads must follow the order of writeToParcel, so adding or reordering a field
                // means changing both. A null read becomes an empty string, matching the defaults.
                override fun createFromParcel(parcel: Parcel): CreateOrderResponse {
                    return CreateOrderResponse(
                        parcel.readString() ?: "",
                        parcel.readString() ?: "",
                        parcel.readString() ?: "",
                        parcel.readString() ?: ""
                    )
                }
                // Used by the platform when unparcelling arrays; every slot starts null.
                override fun newArray(size: Int): Array<CreateOrderResponse?> = arrayOfNulls(size)
            }
    }
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(webviewUrl)
        parcel.writeString(ref)
        parcel.writeString(qrString)
        parcel.writeString(transactionId)
    }
}
