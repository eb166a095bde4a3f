package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider

suspend fun ViewModelLogin.initGetProfile(auth: String){
    try {
        val response = ApiProvider.getApi().getProfile(auth)
        // Profile is published before loading clears; failures print and clear loading.
        profile.value = response
        loading.value = false
    } catch (e: Exception){
        e.printStackTrace()
        loading.value = false
    }
}
