package com.elvevel.android.ui.main.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvevel.android.data.api.ApiProvider
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * Each call posts its Retrofit Response, so non-2xx replies arrive as values to check, not as
 * exceptions. Only failures that throw reach the catch blocks, and those post no response.
 */
class ViewModelOTP : ViewModel() {

    val setupPinResponse = MutableLiveData<Response<*>>()
    val signInWithPinResponse = MutableLiveData<Response<*>>()
    val sendOtpResponse = MutableLiveData<Response<*>>()
    val signInWithOtpResponse = MutableLiveData<Response<*>>()
    val isLoading = MutableLiveData<Boolean>()
    val profileResponse = MutableLiveData<Response<*>>()

    fun initGetProfile(auth: String) {
        viewModelScope.launch {
            try {
                profileResponse.postValue(ApiProvider.getApi().getProfile(auth))
                // isLoading is cleared once a response arrives, and in the catch if the call
                // throws. postValue allows posting off the main thread, and rapid posts deliver
                // only the latest.
                isLoading.postValue(false)
            } catch (e: Exception) {
                e.printStackTrace()
                isLoading.postValue(false)
            }
        }
    }

    fun sendOtp(auth: String, phone: String, hashCode: String, type: String) {
        viewModelScope.launch {
            try {
                // Unlike the other calls, sending an OTP never clears isLoading.
                sendOtpResponse.postValue(ApiProvider.getApi().sendOtp(auth, phone, hashCode, type))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    fun setupPin(auth: String, phone: String, otp: String, pin: String) {
        viewModelScope.launch {
            try {
                setupPinResponse.postValue(ApiProvider.getApi().setupPin(auth, phone, otp, pin))
                isLoading.postValue(false)
            } catch (e: Exception) {
                e.printStackTrace()
                isLoading.postValue(false)
            }
        }
    }

    fun signInWithOtp(auth: String, phone: String, otp: String) {
        viewModelScope.launch {
            try {
                signInWithOtpResponse.postValue(ApiProvider.getApi().signInWithOtp(auth, phone, otp))
                isLoading.postValue(false)
            } catch (e: Exception) {
                e.printStackTrace()
                isLoading.postValue(false)
            }
        }
    }

    fun signInWithPin(auth: String, phone: String, pin: String) {
        viewModelScope.launch {
            try {
                signInWithPinResponse.postValue(ApiProvider.getApi().signInWithPin(auth, phone, pin))
                isLoading.postValue(false)
            } catch (e: Exception) {
                e.printStackTrace()
                isLoading.postValue(false)
            }
        }
    }

}
