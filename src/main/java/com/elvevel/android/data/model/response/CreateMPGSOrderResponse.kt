/*
 * Groups a ThreeDSecure object, its id string, a merchant string and a Response; the two objects
 * have no defaults.
 */
package com.elvevel.android.data.model.response

import com.google.gson.annotations.SerializedName

data class CreateMPGSOrderResponse(
    @SerializedName("3DSecure") var threeDSecure: ThreeDSecure,
    @SerializedName("3DSecureId") var threeDSecureIdval: String = "",
    var merchant: String = "",
    var response: Response
)
