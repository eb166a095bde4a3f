package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider

internal class VdoUrlTask(
    private val viewModel: MovieDetailViewModel,
    private val auth: String,
    private val id: String
){
    suspend fun run(){
        try {
            val response = ApiProvider.getApi().getVdoUrl(auth, id)
            viewModel.vdoUrl.value = response
            // Reached only when the request succeeds; if it throws, the catch block clears
            // loading.
            viewModel.loading.value = false
        }catch (e: Exception){
            e.printStackTrace()
            viewModel.loading.value = false
        }
    }
}
