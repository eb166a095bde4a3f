package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider

internal suspend fun HomeViewModel.loadMoreList(auth: String,
                                               limit: Int,
                                               offset: Int,
                                               type: String,
                                               isFree: Boolean?){
    try {
        // Same endpoint as getMovieList, but results go to moreList and loading is left
        // untouched.
        val data = ApiProvider.api.getMovieList(auth,limit, offset, type, isFree)
        moreList.value = data
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
