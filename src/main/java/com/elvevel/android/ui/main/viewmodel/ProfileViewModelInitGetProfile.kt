package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider

//Get Profile data
suspend fun ViewModelProfile.initGetProfile(auth: String) {
    // A failure is only printed, and profile keeps whatever value it held before.
    try {
        //Call API service to get profile data
        val response = ApiProvider.getApi().getProfile(auth)
        profile.value = response
    } catch (exception: Exception) {
        exception.printStackTrace()
    }
}
