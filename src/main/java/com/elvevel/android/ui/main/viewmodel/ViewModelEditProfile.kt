/*
 * Sends profile updates and presign requests on viewModelScope, each with an auth string and a
 * prepared request body, and posts each API result to its own shared holder. Only updateProfile
 * clears a loading flag; presign just posts its result or prints the exception.
 */
package com.elvevel.android.ui.main.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvevel.android.data.api.ApiProvider
import kotlinx.coroutines.launch
import okhttp3.m0_2

class ViewModelEditProfile : ViewModel() {
    fun updateProfile(auth : String, requestBody : m0_2) {
        viewModelScope.launch {
            try {
                val result = ApiProvider.getApi().updateProfile(auth, requestBody)
                UpdateProfileLiveData.postValue(result)

                IsLoadingUpdateProfileLiveData.postValue(false)

            } catch (e : Exception) {
                e.printStackTrace()
                IsLoadingUpdateProfileLiveData.postValue(false)
            }
        }
    }

    /**
     * Has no loading flag. On exception PresignLiveData is left unchanged, and the error only
     * reaches the stack trace.
     */
    fun presign(auth : String, requestBody : m0_2) {
        viewModelScope.launch {
            try {
                val result = ApiProvider.getApi().presign(auth, requestBody)
                PresignLiveData.postValue(result)
            } catch (e : Exception) {
                e.printStackTrace()
            }
        }
    }
}
