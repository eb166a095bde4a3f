/*
 * Sends the prepare-to-join body with auth and stores the response in joinResult.
 */
package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider
import okhttp3.RequestBody

internal suspend fun RoomListViewModel.prepareToJoinRequest(auth: String, requestBody: RequestBody) {
    try {
        val response = ApiProvider.getApi().prepareToJoin(auth, requestBody)
        joinResult.value = response
    } catch (e: Exception) {
        // Errors are only printed, so joinResult keeps its previous value.
        e.printStackTrace()
    }
}
