package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider

suspend fun ViewModelLogin.loginWithFacebook(auth: String, accessToken: String){
    try {
        val response = ApiProvider.getApi().loginWithFacebook(auth, accessToken)
        // Only a successful call updates facebookLogin; exceptions are printed and clear loading.
        facebookLogin.value = response
        loading.value = false
    } catch (e: Exception){
        e.printStackTrace()
        loading.value = false
    }

}
