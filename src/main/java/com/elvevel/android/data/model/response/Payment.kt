package com.elvevel.android.data.model.response

/**
 * A payment method. The list screens also add placeholder rows whose type is a marker
 * ("NO_DATA", "LOADING", ...).
 */
data class Payment(
    var id: Int = 0,
    var status: String = "",
    var price: Double = 0.0,
    var logoUrl: String = "",
    var type: String = ""
)
