/*
 * Sends the referral code body with auth and stores the server's reply in referralResult.
 */
package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider
import okhttp3.RequestBody

internal suspend fun ReferralViewModel.setReferralCodeRequest(auth: String, requestBody: RequestBody) {
    try {
        val response = ApiProvider.getApi().setReferralCode(auth, requestBody)
        referralResult.value = response
    } catch (e: Exception) {
        // On failure referralResult is left unchanged and loadingState is still cleared.
        e.printStackTrace()
    } finally {
        loadingState.value = false
    }
}
