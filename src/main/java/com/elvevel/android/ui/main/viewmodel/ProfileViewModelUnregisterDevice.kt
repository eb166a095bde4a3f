/*
 * Asks the API to unregister the device and logs the HTTP status message of the raw response;
 * nothing is stored on the view model.
 */
package com.elvevel.android.ui.main.viewmodel

import android.util.Log
import com.elvevel.android.data.api.ApiProvider
import okhttp3.RequestBody

//Unregister device
suspend fun ViewModelProfile.unregisterDevice(auth: String, requestBody: RequestBody) {
    try {
        //Call API service to unregister device
        val response = ApiProvider.getApi().unregisterDevice(auth, requestBody)
        Log.i("Unregister device", response.raw().message)
    } catch (exception: Exception) {
        // Failures are only printed.
        exception.printStackTrace()
    }
}
