/*
 * Fetches watch-party details for a VOD id into wpDetail, then clears loading whether or not the
 * call succeeded.
 */
package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider

suspend fun ViewModelPayment.checkWPDetail(auth: String, vodID: Int) {
    try {
        try {
            val response = ApiProvider.api.checkWatchPartyDetail(auth, vodID)
            wpDetail.value = response
        } catch (e: Exception) {
            e.printStackTrace()
        }
    } finally {
        loading.value = false
    }
}
