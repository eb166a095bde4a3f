/*
 * Requests the download URL for one id with the given auth and posts the response to downloadUrl.
 */
package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider

internal class DownloadUrlTask(
    private val viewModel: MovieDetailViewModel,
    private val auth: String,
    private val id: String
){
    suspend fun run(){
        try {
            val response = ApiProvider.getApi().getDownloadUrl(auth, id)
            viewModel.downloadUrl.value = response
        }catch (e: Exception){
            // Errors are only logged; downloadUrl keeps its previous value.
            e.printStackTrace()
        }
    }
}
