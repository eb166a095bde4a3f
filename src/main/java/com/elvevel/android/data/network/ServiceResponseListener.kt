package com.elvevel.android.data.network

import com.elvevel.android.data.model.response.APIError

/**
 * Callback class of API response
 * <T> This class is generic - It can be used to represent any object
 */
interface ServiceResponseListener<in T> {

    /**
     * Default no-op bodies mean implementers only have to override onResponseSuccess.
     */
    fun onMoreResponseSuccess(response: T) {}

    fun onResponseSuccess(response: T)

    fun onApiError(apiError: APIError) {}

    fun onResponseError(errorMessage: String) {}
}
