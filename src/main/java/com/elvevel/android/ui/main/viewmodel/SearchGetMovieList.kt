/*
 * Loads movies matching search and type, passing limit and offset through unchanged, into
 * movieList.
 */
package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider

internal suspend fun SearchViewModel.getMovieListRequest(auth: String, limit: Int, offset: Int, search: String, type: String) {
    try {
        val response = ApiProvider.getApi().getMovieList(auth, limit, offset, search, type)
        movieList.value = response
    } catch (e: Exception) {
        // movieList stays unchanged when the call fails.
        e.printStackTrace()
    }
}
