/*
 * Fetches one page of notifications for the given limit and offset and publishes it to
 * moreNotificationList.
 */
package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider

internal class LoadMoreNotificationListTask(
    private val viewModel: NotificationViewModel,
    private val auth: String,
    private val limit: Int,
    private val offset: Int
){
    suspend fun run(){
        try {
            val response = ApiProvider.getApi().getNotificationList(auth, limit, offset)
            // Writes to moreNotificationList, not notificationList, and never touches loading,
            // unlike NotificationListTask.
            viewModel.moreNotificationList.value = response
        }catch (e: Exception){
            // On failure only the stack trace is printed; moreNotificationList is not updated.
            e.printStackTrace()
        }
    }
}
