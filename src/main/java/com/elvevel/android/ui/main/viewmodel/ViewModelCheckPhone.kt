/*
 * Runs the phone check and the rental request in viewModelScope and posts each Retrofit Response
 * to its own LiveData; an exception is only printed, so observers then receive no value.
 */
package com.elvevel.android.ui.main.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvevel.android.data.api.ApiProvider
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import retrofit2.Response

class ViewModelCheckPhone : ViewModel() {
    val smartPhoneLiveData = MutableLiveData<Response<*>?>()
    val rentalLiveData = MutableLiveData<Response<*>?>()
    /**
     * Within this class it is only ever posted false, and only after rental returns without
     * throwing.
     */
    val rentalLoading = MutableLiveData<Boolean>()
    /**
     * The Response is posted whatever its HTTP status, so observers have to check it themselves.
     */
    fun checkSmartPhone(auth: String, requestBody: RequestBody) {
        viewModelScope.launch {
            try {
                val data = ApiProvider.getApi().checkSmartPhone(auth, requestBody)
                smartPhoneLiveData.postValue(data)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun rental(auth: String, requestBody: RequestBody) {
        viewModelScope.launch {
            try {
                val result = ApiProvider.getApi().rental(auth, requestBody)
                rentalLiveData.postValue(result)
                rentalLoading.postValue(false)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


}
