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
        movieHeader.value = data
        // Loading is cleared once the request completes, whether it succeeded or failed.
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        loading.value = false
    }
}
