/*
 * Sends payment and order requests to the API, each authorized with a bearer token read from the
 * stored profile at call time. Every method runs its request on the IO scheduler and delivers the
 * result on the main thread. Each method reports through the same three listener paths: the body
 * on success, the converted error body on HTTP failure, and the throwable's message on a thrown
 * error. Only getPayments separates first loads from load-more results.
 */
package com.elvevel.android.data.repository

import com.elvevel.android.data.model.response.ConfirmSmartPaymentResponse
import com.elvevel.android.data.model.response.CreateMPGSOrderResponse
import com.elvevel.android.data.model.response.CreateOrderResponse
import com.elvevel.android.data.model.response.MPGSOrderForm
import com.elvevel.android.data.model.response.OrderForm
import com.elvevel.android.data.model.response.PaymentResponse
import com.elvevel.android.data.network.ServiceResponseListener
import com.elvevel.android.data.network.api.ServiceCoreApi
import com.elvevel.android.data.preference.ProfilePreference
import com.elvevel.android.util.view.convertToError
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * readProfile is called on every request rather than once here, so a changed token is used by the
 * next call without rebuilding the repository.
 */
class OrderRepository(
    private val api: ServiceCoreApi,
    private val profile: ProfilePreference
) {

    /**
     * The offset is passed through unchanged along with the fixed value 10. When getMore is true
     * the body goes to onMoreResponseSuccess instead of onResponseSuccess, so a follow-up page
     * reaches a separate callback.
     */
    fun getPayments(
        offset: Int,
        getMore: Boolean,
        listener: ServiceResponseListener<PaymentResponse>
    ) {
        api.getPayments(
            "Bearer ${profile.readProfile().token}",
            10,
            offset
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (response.isSuccessful) {
                        // A successful reply with a null body calls no listener method, so the
                        // caller gets neither success nor error.
                        response.body()?.let {
                            if (getMore) listener.onMoreResponseSuccess(it)
                            else listener.onResponseSuccess(it)
                        }

                    } else {
                        // errorBody may be absent, in which case convertToError receives null.
                        listener.onApiError(convertToError(response.errorBody()?.string()))
                    }
                },
                { message ->
                    listener.onResponseError(message.message.toString())
                }
            )
    }

    /**
     * Wraps paymentMethodId and movieId in an OrderForm sent as the request body. A result always
     * goes to onResponseSuccess, since there is no load-more path here.
     */
    fun createOrder(
        paymentMethodId: Int,
        movieId: Int,
        listener: ServiceResponseListener<CreateOrderResponse>
    ) {
        api.createOrder(
            "Bearer ${profile.readProfile().token}",
            OrderForm(paymentMethodId, movieId)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (response.isSuccessful) {
                        response.body()?.let {
                            listener.onResponseSuccess(it)
                        }

                    } else {
                        listener.onApiError(convertToError(response.errorBody()?.string()))
                    }
                },
                { message ->
                    listener.onResponseError(message.message.toString())
                }
            )
    }

    /**
     * The caller builds the whole MPGSOrderForm, and it is sent unchanged after the token.
     */
    fun createMPGSOrder(
        mpgsOrderForm: MPGSOrderForm,
        listener: ServiceResponseListener<CreateMPGSOrderResponse>
    ) {
        api.createMGPSOrder(
            "Bearer ${profile.readProfile().token}",
            mpgsOrderForm
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (response.isSuccessful) {
                        response.body()?.let {
                            listener.onResponseSuccess(it)
                        }

                    } else {
                        listener.onApiError(convertToError(response.errorBody()?.string()))
                    }
                },
                { message ->
                    listener.onResponseError(message.message.toString())
                }
            )
    }

    /**
     * Passes transactionId and otp as separate arguments after the token, with the same
     * single-callback success handling as createOrder.
     */
    fun confirmSmartPayment(
        transactionId: String,
        otp: String,
        listener: ServiceResponseListener<ConfirmSmartPaymentResponse>
    ) {

        api.confirmSmartPayment(
            "Bearer ${profile.readProfile().token}",
            transactionId,
            otp
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (response.isSuccessful) {
                        response.body()?.let {
                            listener.onResponseSuccess(it)
                        }

                    } else {
                        // An HTTP failure and a thrown error reach different callbacks, so a
                        // listener must implement both onApiError and onResponseError to see every
                        // failure.
                        listener.onApiError(convertToError(response.errorBody()?.string()))
                    }
                },
                { message ->
                    listener.onResponseError(message.message.toString())
                }
            )
    }
}
