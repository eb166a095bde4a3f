/*
 * Reports to the API that the item with this id was watched to completion and publishes the
 * response to watchComplete.
 */
package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider

internal class WatchCompleteTask(
    private val viewModel: MovieDetailViewModel,
    private val auth: String,
    private val id: String
){
    suspend fun run(){
        try {
            val response = ApiProvider.getApi().watchComplete(auth, id)
            viewModel.watchComplete.value = response
        }catch (e: Exception){
            // Only logged; loading is not touched here.
            e.printStackTrace()
        }
    }
}
