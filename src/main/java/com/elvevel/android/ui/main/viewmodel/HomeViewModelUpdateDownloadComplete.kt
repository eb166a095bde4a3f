/*
 * Sends the download-complete update for id and publishes the response to downloadComplete;
 * failures are only printed.
 */
package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider

internal suspend fun HomeViewModel.updateDownloadComplete(auth: String, id: String) {
    try {
        val data = ApiProvider.api.updateDownloadComplete(auth, id)
        downloadComplete.value = data
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
