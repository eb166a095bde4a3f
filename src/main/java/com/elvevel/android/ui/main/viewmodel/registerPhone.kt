/*
 * Registers a phone number through the API and publishes the reply to phoneRegister; loading is
 * cleared on both success and failure.
 */
package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider

suspend fun ViewModelLogin.registerPhone(auth: String, phone: String){
    try {
        val response = ApiProvider.getApi().registerPhone(auth, phone)
        phoneRegister.value = response
        loading.value = false
    } catch (e: Exception){
        e.printStackTrace()
        loading.value = false
    }

}
