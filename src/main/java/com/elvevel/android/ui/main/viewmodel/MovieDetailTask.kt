package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider

internal class MovieDetailTask(
    private val viewModel: MovieDetailViewModel,
    private val auth: String,
    private val id: String
){
    suspend fun run(){
        try {
            val response = ApiProvider.getApi().getMovieDetail(auth, id)
            viewModel.movieDetail.value = response
            // Reached only after movieDetail is assigned; if the request throws, the catch below
            // clears loading.
            viewModel.loading.value = false
        }catch (e: Exception){
            e.printStackTrace()
            viewModel.loading.value = false
        }
    }
}
