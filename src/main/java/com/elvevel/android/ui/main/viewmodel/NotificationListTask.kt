/*
 * Fetches a page of notifications by limit and offset, publishes it to notificationList and clears
 * loading whether the request succeeds or fails.
 */
package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider

internal class NotificationListTask(
    private val viewModel: NotificationViewModel,
    private val auth: String,
    private val limit: Int,
    private val offset: Int
){
    suspend fun run(){
        try {
            val response = ApiProvider.getApi().getNotificationList(auth, limit, offset)
            viewModel.notificationList.value = response
            // Cleared after notificationList is set, so the list is in place by the time loading
            // turns false.
            viewModel.loading.value = false
        }catch (e: Exception){
            e.printStackTrace()
            viewModel.loading.value = false
        }
    }
}
