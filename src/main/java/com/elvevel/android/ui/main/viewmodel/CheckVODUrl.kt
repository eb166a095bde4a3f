/*
 * Fetches the VOD URL for an id and stores it in vodUrl.
 */
package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider

suspend fun ViewModelPayment.checkVODUrl(auth: String, id: String) {
    try {
        try {
            val response = ApiProvider.api.checkVodUrl(auth, id)
            vodUrl.value = response
        } catch (e: Exception) {
            // On failure vodUrl keeps its previous value.
            e.printStackTrace()
        }
    } finally {
        loading.value = false
    }
}
