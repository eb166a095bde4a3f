/*
 * Submits a rental request body, choosing the endpoint by type, and stores the reply in
 * rentalResult.
 */
package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider
import okhttp3.RequestBody

suspend fun ViewModelPayment.rental(type: String, auth: String, requestBody: RequestBody) {
    try {
        try {
            // Watch parties are rented through their own endpoint
            val response = if (type == "watch_party") {
                ApiProvider.api.watchPartyRental(auth, requestBody)
            } else {
                // Every type other than exactly watch_party uses the general rental endpoint.
                ApiProvider.api.rental(auth, requestBody)
            }
            rentalResult.value = response
        } catch (e: Exception) {
            e.printStackTrace()
        }
    } finally {
        // Cleared in every outcome.
        loading.value = false
    }
}
