/*
 * Sends the request body to the smart-phone check endpoint and stores the reply in smartPhone.
 */
package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider
import okhttp3.RequestBody

suspend fun ViewModelPayment.checkSmartPhone(auth: String, requestBody: RequestBody) {
    try {
        try {
            val response = ApiProvider.api.checkSmartPhone(auth, requestBody)
            smartPhone.value = response
        } catch (e: Exception) {
            e.printStackTrace()
        }
    } finally {
        // Runs after failures too, so loading ends.
        loading.value = false
    }
}
