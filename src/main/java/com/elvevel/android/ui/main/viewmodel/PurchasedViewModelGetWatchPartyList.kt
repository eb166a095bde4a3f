/*
 * Fetches watch parties for the given limit and offset into watchPartyList; on failure its
 * previous value is kept.
 */
package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider

suspend fun ViewModelPurchased.getWatchPartyList(auth: String, limit: Int, offset: Int) {
    try {
        //Call API service to get watch party list data
        val response = ApiProvider.getApi().getWatchPartyList(auth, limit, offset)
        watchPartyList.value = response
    } catch (exception: Exception) {
        exception.printStackTrace()
    } finally {
        // Cleared whether the call succeeded or threw.
        loadingState.value = false
    }
}
