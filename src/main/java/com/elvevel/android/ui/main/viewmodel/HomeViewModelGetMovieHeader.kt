package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider

internal suspend fun HomeViewModel.getMovieHeader(
    auth: String,
    limit: Int,
    offset: Int,
    type: String,
    isFeatured: String?,
    isFree: Boolean?
) {
    try {
        val data = ApiProvider.api.getMovieHeader(auth, limit, offset, type, isFeatured, isFree)
        movieHeaderLiveData.value = data
        // Loading is cleared only after a successful response; a failed request leaves it
        // unchanged.
        loadingLiveData.value = false
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
