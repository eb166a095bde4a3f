/*
 * Requests an OTP on viewModelScope and posts the API result to SendOtpLiveData.
 * IsLoadingSendOtpLiveData is cleared whether the call succeeds or throws.
 */
package com.elvevel.android.ui.main.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvevel.android.data.api.ApiProvider
import kotlinx.coroutines.launch

class ViewModelConfirmPin : ViewModel() {

    fun sendOtp(
        auth : String,
        phone : String,
        hashCode : String,
        type : String,
    ) {
        viewModelScope.launch {
            try {
                val result = ApiProvider.getApi().sendOtp(auth, phone, hashCode, type)
                SendOtpLiveData.postValue(result)

                IsLoadingSendOtpLiveData.postValue(false)

            } catch (e : Exception) {
                e.printStackTrace()
                // A failure posts no result and only clears the flag, so SendOtpLiveData keeps its
                // previous value.
                IsLoadingSendOtpLiveData.postValue(false)
            }
        }
    }
}
