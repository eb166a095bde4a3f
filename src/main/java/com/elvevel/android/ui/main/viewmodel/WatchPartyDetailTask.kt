/*
 * Loads watch party details for a numeric vodId and publishes them to watchPartyDetail.
 */
package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider

internal class WatchPartyDetailTask(
    private val viewModel: MovieDetailViewModel,
    private val auth: String,
    private val vodId: Int
){
    suspend fun run(){
        try {
            val response = ApiProvider.getApi().getWatchPartyDetail(auth, vodId)
            viewModel.watchPartyDetail.value = response
        }catch (e: Exception){
            e.printStackTrace()
        }finally {
            // In finally, so loading is cleared after success and after any caught exception
            // alike.
            viewModel.loading.value = false
        }
    }
}
