/*
 * Payment option record. price and discountPrice are strings, so they must be parsed before any
 * arithmetic.
 */
package com.elvevel.android.data.model

data class DataPayment(val id: String, val paymentMethodId: String, val name: String, val code: String, val price: String, val discountPrice: String)
