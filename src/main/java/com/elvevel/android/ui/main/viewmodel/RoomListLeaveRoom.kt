/*
 * Posts a leave-room request with auth and body and stores the response in leaveResult, with no
 * loading state involved.
 */
package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider
import okhttp3.RequestBody

internal suspend fun RoomListViewModel.leaveRoomRequest(auth: String, requestBody: RequestBody) {
    try {
        val response = ApiProvider.getApi().leaveRoom(auth, requestBody)
        leaveResult.value = response
    } catch (e: Exception) {
        // A failed call leaves leaveResult unchanged.
        e.printStackTrace()
    }
}
