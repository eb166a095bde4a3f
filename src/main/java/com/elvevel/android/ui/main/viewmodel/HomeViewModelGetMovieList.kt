/*
 * Fetches one page of the movie list and publishes it to movieList; loading is cleared in finally,
 * after success or failure.
 */
package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider

internal suspend fun HomeViewModel.getMovieList(auth: String,
                                               limit: Int,
                                               offset: Int,
                                               type: String,
                                               isFree: Boolean?){
    try {
        val data = ApiProvider.api.getMovieList(auth,limit, offset, type, isFree)
        // On an exception movieList keeps its previous value.
        movieList.value = data
    } catch (e: Exception) {
        e.printStackTrace()
    }finally {
        loading.value = false
    }
}
