/*
 * Payment methods under data, defaulting to an empty mutable list.
 */
package com.elvevel.android.data.model.response

data class PaymentResponse(
    var data: ArrayList<Payment> = ArrayList()
)
