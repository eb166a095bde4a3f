package com.elvevel.android.data.model.response

/**
 * JSON body of "order".
 */
data class OrderForm(
    var paymentMethodId: Int,
    var movieId: Int
)
