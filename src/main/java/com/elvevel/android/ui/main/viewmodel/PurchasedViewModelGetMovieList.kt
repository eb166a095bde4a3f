package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider

//Get all movie list data
suspend fun ViewModelPurchased.getMovieList(auth: String, limit: Int, offset: Int, type: String) {
    try {
        //Call API service to get purchased list data
        val response = ApiProvider.getApi().getPurchasedList(auth, limit, offset, type)
        movieList.value = response
        loadingState.value = false
    } catch (exception: Exception) {
        exception.printStackTrace()
        // Loading is also cleared on failure, so a failed fetch does not leave the loading state
        // set.
        loadingState.value = false
    }
}
