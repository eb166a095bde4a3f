package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider

//Load more purchased movie list data
suspend fun ViewModelPurchased.loadMoreList(auth: String, limit: Int, offset: Int, type: String) {
    try {
        //Call API service to get purchased data
        val response = ApiProvider.getApi().getPurchasedList(auth, limit, offset, type)
        // Later pages go to moreMovieList, so movieList is not overwritten, and loading state is
        // left alone.
        moreMovieList.value = response
    } catch (exception: Exception) {
        exception.printStackTrace()
    }
}
