/*
 * Runs PIN sign-in, OTP sending and an initial profile fetch, each in its own viewModelScope
 * coroutine, and posts each result to its own holder. All three share IsLoadingLiveData, which
 * each clears only after a successful response; an exception is printed and the flag is left as it
 * was.
 */
package com.elvevel.android.ui.main.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvevel.android.data.api.ApiProvider
import kotlinx.coroutines.launch

class ViewModelEnterPin : ViewModel() {
    fun signInWithPin(auth : String, phone : String, pin : String) {
        viewModelScope.launch {
            try {
                val result = ApiProvider.getApi().signInWithPin(auth, phone, pin)
                SignInLiveData.postValue(result)

                // Because sendOtp and initGetProfile share this flag, whichever call completes
                // first clears it, even if another call is still running.
                IsLoadingLiveData.postValue(false)

            } catch (e : Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Makes the same request as ViewModelConfirmPin.sendOtp but reports through the shared
     * IsLoadingLiveData instead of a dedicated flag.
     */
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

                IsLoadingLiveData.postValue(false)

            } catch (e : Exception) {
                e.printStackTrace()
            }
        }
    }

    fun initGetProfile(auth : String) {
        viewModelScope.launch {
            try {
                val result = ApiProvider.getApi().getProfile(auth)
                InitGetProfileLiveData.postValue(result)

                IsLoadingLiveData.postValue(false)

            } catch (e : Exception) {
                e.printStackTrace()
            }
        }
    }
}
