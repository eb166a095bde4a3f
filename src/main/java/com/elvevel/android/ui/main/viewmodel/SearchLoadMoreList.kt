/*
 * Makes the same getMovieList call as getMovieListRequest but writes into moreMovieList, so these
 * results are kept apart from movieList.
 */
package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider

internal suspend fun SearchViewModel.loadMoreListRequest(auth: String, limit: Int, offset: Int, search: String, type: String) {
    try {
        val response = ApiProvider.getApi().getMovieList(auth, limit, offset, search, type)
        moreMovieList.value = response
    } catch (e: Exception) {
        // moreMovieList stays unchanged when the call fails.
        e.printStackTrace()
    }
}
