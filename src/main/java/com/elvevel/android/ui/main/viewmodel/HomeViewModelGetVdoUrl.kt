package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider

internal suspend fun HomeViewModel.getVDOUrl(auth: String, id: String){

    try {
        val data = ApiProvider.api.getVdoUrl(auth, id)
        vdoUrlLiveData.value = data
        // Set after the URL is published; skipped when the request fails.
        loadingLiveData.value = false
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
