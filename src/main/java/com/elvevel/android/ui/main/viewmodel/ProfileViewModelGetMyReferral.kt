/*
 * Fetches referral data into referral; on any exception it sets referralFailed instead of touching
 * referral.
 */
package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider

suspend fun ViewModelProfile.getMyReferral(auth: String) {
    try {
        //Call API service to get referral data
        val response = ApiProvider.getApi().getMyReferral(auth)
        referral.value = response
    } catch (exception: Exception) {
        exception.printStackTrace()
        referralFailed = true
    } finally {
        // Runs after success or failure alike.
        loadingState.value = false
    }
}
