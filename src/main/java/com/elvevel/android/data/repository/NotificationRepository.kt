/*
 * Fetches notifications through the API off the main thread and reports the outcome to a listener
 * on the main thread. A successful body goes to either the first-load or the load-more callback,
 * depending on getMore.
 */
package com.elvevel.android.data.repository

import com.elvevel.android.data.model.response.NotificationResponse
import com.elvevel.android.data.network.ServiceResponseListener
import com.elvevel.android.data.network.api.ServiceCoreApi
import com.elvevel.android.util.view.convertToError
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NotificationRepository(private val api: ServiceCoreApi) {
    fun getNotification(
        offset: Int,
        getMore: Boolean,
        listener: ServiceResponseListener<NotificationResponse>
    ) {

        api.getNotification(10, offset, "DESC")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (response.isSuccessful) {
                        // A successful response with a null body calls no listener method at all.
                        response.body()?.let {
                            if (getMore) listener.onMoreResponseSuccess(it)
                            else listener.onResponseSuccess(it)
                        }
                    } else {
                        // Non-success HTTP replies go to onApiError with the error body text,
                        // which is null when there is no error body. Failures thrown by the
                        // request itself go to onResponseError instead.
                        listener.onApiError(convertToError(response.errorBody()?.string()))
                    }
                },
                { message ->
                    listener.onResponseError(message.message.toString())
                }
            )
    }
}
