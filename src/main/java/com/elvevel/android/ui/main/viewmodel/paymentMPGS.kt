/*
 * Posts an MPGS payment body, sending type "rental" to the rental endpoint and any other type to
 * the general one, then publishes the reply to payment.
 */
package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider
import okhttp3.RequestBody

suspend fun ViewModelMPGS.paymentMPGS(type: String, auth: String, requestBody: RequestBody){
    try {
        // rentals are paid through their own endpoint
        val response = if (type == "rental") ApiProvider.getApi().rentalPaymentMPGS(auth, requestBody) else ApiProvider.getApi().paymentMPGS(auth, requestBody)
        payment.value = response
        loading.value = false
    } catch (e: Exception){
        // On failure, payment keeps its previous value.
        e.printStackTrace()
        loading.value = false
    }
}
