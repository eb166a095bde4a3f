package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider

internal suspend fun HomeViewModel.downloadUrl(auth: String,
                                                    id: String){
    // On failure the error is only printed; downloadUrl keeps its previous value.
    try {
        val data = ApiProvider.api.getDownloadUrl(auth, id)
        downloadUrl.value = data
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
