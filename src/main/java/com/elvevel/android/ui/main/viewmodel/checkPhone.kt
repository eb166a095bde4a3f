/*
 * Checks a phone number through the API and publishes the reply to phoneCheck.
 */
package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider

suspend fun ViewModelLogin.checkPhone(auth: String, phone: String){
    try {
        val response = ApiProvider.getApi().checkPhone(auth, phone)
        phoneCheck.value = response
        loading.value = false
    } catch (e: Exception){
        // On failure, phoneCheck keeps its previous value.
        e.printStackTrace()
        loading.value = false
    }

}
