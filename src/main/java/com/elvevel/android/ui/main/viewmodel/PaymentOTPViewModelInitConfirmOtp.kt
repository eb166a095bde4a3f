package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider
import okhttp3.RequestBody

//Get Confirm otp data
suspend fun ViewModelPaymentOTP.initConfirmOtp(auth: String, requestBody: RequestBody) {
    // Only a successful call sets confirmOtpResult; a failure is printed and clears loading.
    try {
        //Call API service to confirm otp
        val response = ApiProvider.getApi().confirmOtp(auth, requestBody)
        confirmOtpResult.value = response
        loadingState.value = false
    } catch (exception: Exception) {
        exception.printStackTrace()
        loadingState.value = false
    }
}
