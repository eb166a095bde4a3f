/*
 * Fetches the profile for auth into profile, then clears loadingState.
 */
package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider

internal suspend fun ReferralViewModel.getProfileRequest(auth: String) {
    try {
        val response = ApiProvider.getApi().getProfile(auth)
        profile.value = response
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        // Runs after success or failure, so loading never stays on after an error.
        loadingState.value = false
    }
}
