package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider

internal suspend fun HomeViewModel.getVDOUrl(auth: String, id: String){

    try {
        val data = ApiProvider.api.getVdoUrl(auth, id)
        vdoUrl.value = data
        // Set after the URL is published; cleared in the catch when the request fails.
        loading.value = false
    } catch (e: Exception) {
        e.printStackTrace()
        loading.value = false
    }
}
