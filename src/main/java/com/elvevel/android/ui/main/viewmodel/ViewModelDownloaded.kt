/*
 * Fetches inactive VOD entries for the given auth on viewModelScope and posts them to
 * Inactive_VOD_LiveData. IsLoadingGetInactiveVODLiveData is cleared on both success and exception.
 */
package com.elvevel.android.ui.main.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvevel.android.data.api.ApiProvider
import kotlinx.coroutines.launch

class ViewModelDownloaded : ViewModel() {
    fun getInActiveVOD(auth: String) {
        viewModelScope.launch {
            try {
                val result = ApiProvider.getApi().getInActiveVOD(auth)
                Inactive_VOD_LiveData.postValue(result)

                IsLoadingGetInactiveVODLiveData.postValue(false)
            } catch (e: Exception) {
                // On failure nothing is posted to Inactive_VOD_LiveData; only the flag is reset.
                IsLoadingGetInactiveVODLiveData.postValue(false)
                e.printStackTrace()
            }
        }
    }
}
