package com.elvevel.android.data.model.response

/**
 * JSON body of "order/acleda-mpgs". Month and year are the two halves of the "MM/yy" expiry.
 */
data class MPGSOrderForm(
    var movieId: Int,
    var month: String,
    var year: String,
    var cardNumber: String,
    var cvv: String,
    var holderName: String
)
