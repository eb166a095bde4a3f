/*
 * Loads the payment list for a coupon into priceList, the same field the watch-party price list
 * fills.
 */
package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider

suspend fun ViewModelPayment.paymentList(auth: String, coupon: String) {
    try {
        try {
            val response = ApiProvider.api.getPaymentList(auth, coupon)
            priceList.value = response
        } catch (e: Exception) {
            e.printStackTrace()
        }
    } finally {
        // Reset even on failure.
        loading.value = false
    }
}
