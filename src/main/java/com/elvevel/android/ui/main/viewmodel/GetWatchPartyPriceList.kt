/*
 * Loads the watch-party price list for a VOD id and coupon into priceList.
 */
package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider

suspend fun ViewModelPayment.getWatchPartyPriceList(auth: String, vodID: Int, coupon: String) {
    try {
        try {
            val response = ApiProvider.api.getWatchPartyPriceList(auth, vodID, coupon)
            // Shared with paymentList; the later reply overwrites the earlier.
            priceList.value = response
        } catch (e: Exception) {
            e.printStackTrace()
        }
    } finally {
        loading.value = false
    }
}
