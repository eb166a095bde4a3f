/*
 * Sends the caller-built request body for this id to the API's watchTime call and publishes the
 * response to watchTime; errors are only logged.
 */
package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider
import okhttp3.RequestBody

internal class WatchTimeTask(
    private val viewModel: MovieDetailViewModel,
    private val auth: String,
    private val id: String,
    private val requestBody: RequestBody
){
    suspend fun run(){
        try {
            val response = ApiProvider.getApi().watchTime(auth, id, requestBody)
            viewModel.watchTime.value = response
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}
