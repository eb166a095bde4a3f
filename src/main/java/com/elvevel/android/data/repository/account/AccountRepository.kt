package com.elvevel.android.data.repository.account

import com.elvevel.android.data.model.response.AccountResponse
import com.elvevel.android.data.model.response.GenerateTokenResponse
import com.elvevel.android.data.model.response.GetAppVersionResponse
import com.elvevel.android.data.model.response.GetProfileResponse
import com.elvevel.android.data.model.response.LoginResponse
import com.elvevel.android.data.network.ServiceResponseListener
import com.elvevel.android.data.network.api.ServiceCoreApi
import com.elvevel.android.util.view.convertToError
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * Account, sign-in and app-version calls. Like the other repositories, each request runs on the io
 * scheduler and reports to the listener on the main thread; non-2xx bodies go to onApiError.
 */
class AccountRepository(private val api: ServiceCoreApi) {

    fun getProfile(phone: String, listener: ServiceResponseListener<GetProfileResponse>) {
        api.getProfile(phone).deliver(listener)
    }

    fun register(phone: String, listener: ServiceResponseListener<AccountResponse>) {
        api.register(phone).deliver(listener)
    }

    /**
     * type is "login" or "setup_pin"; hashCode lets the SMS Retriever match the message.
     */
    fun sendOTP(phone: String, hashCode: String, type: String, listener: ServiceResponseListener<AccountResponse>) {
        api.sendOTP(phone, hashCode, type).deliver(listener)
    }

    /**
     * type is "pin" or "otp"; code is the PIN or the OTP accordingly.
     */
    fun login(type: String, phone: String, code: String, listener: ServiceResponseListener<LoginResponse>) {
        api.login(type, phone, code).deliver(listener)
    }

    fun setupPIN(phone: String, otp: String, pin: String, listener: ServiceResponseListener<AccountResponse>) {
        api.setPIN(phone, otp, pin).deliver(listener)
    }

    fun generateToken(refreshToken: String, listener: ServiceResponseListener<GenerateTokenResponse>) {
        api.generateToken(refreshToken).deliver(listener)
    }

    fun getAppVersion(listener: ServiceResponseListener<GetAppVersionResponse>) {
        api.getAppVersion().deliver(listener)
    }

    private fun <T> Observable<Response<T>>.deliver(listener: ServiceResponseListener<T>) {
        subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (response.isSuccessful) {
                        response.body()?.let { listener.onResponseSuccess(it) }
                    } else {
                        listener.onApiError(convertToError(response.errorBody()?.string()))
                    }
                },
                { message ->
                    listener.onResponseError(message.message.toString())
                }
            )
    }
}
