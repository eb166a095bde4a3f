/*
 * Validates the OTP field and confirms the payment for the activity's order, sending every outcome
 * back into the activity's UI. It works directly on the activity passed in, reading its binding,
 * resources and profile preference. A response whose message is "ok" closes the screen at once;
 * the error paths show a message, hide loading and close the screen one second later through
 * finishActivity. Status 4410 starts a token refresh with the stored refresh token and, when new
 * tokens come back, stores them and calls confirmSmartPayment again with the same code.
 */
package com.elvevel.android.ui.payment.smart

import androidx.lifecycle.viewModelScope
import com.elvevel.android.R
import com.elvevel.android.base.BaseViewModel
import com.elvevel.android.data.model.response.APIError
import com.elvevel.android.data.model.response.ConfirmSmartPaymentResponse
import com.elvevel.android.data.model.response.GenerateTokenResponse
import com.elvevel.android.data.network.ServiceResponseListener
import com.elvevel.android.data.repository.OrderRepository
import com.elvevel.android.data.repository.account.AccountRepository
import com.elvevel.android.util.view.snackBar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SmartPayViewModel(val activity: SmartPayActivity, private val orderRepository: OrderRepository,
                        private val accountRepository: AccountRepository) :
    BaseViewModel() {

    /**
     * Checks run in order on the trimmed text: "" fails as empty, "12345" fails as too short, and
     * " 123456 " passes; any length of six or more passes.
     */
    internal fun formValidate(): Boolean {
        if (activity.mViewBinding.etSmartPayOTP.text.toString().trim().isEmpty()) {
            snackBar(activity, activity.mViewBinding.root, activity.mResources?.getString(R.string.sp_otp_empty))
            activity.mViewBinding.etSmartPayOTP.requestFocus()
            return false
        }
        if (activity.mViewBinding.etSmartPayOTP.text.toString().trim().length < 6) {
            snackBar(activity, activity.mViewBinding.root, activity.mResources?.getString(R.string.sp_otp_not_enough))
            activity.mViewBinding.etSmartPayOTP.requestFocus()
            return false
        }
        return true
    }

    internal fun confirmSmartPayment(otp: String) {
        // Loading is shown before the order check; when mOrderResponse is null no request is sent.
        activity.showLoading()
        activity.mOrderResponse?.let {
            orderRepository.confirmSmartPayment(it.transactionId, otp, object: ServiceResponseListener<ConfirmSmartPaymentResponse> {
                override fun onResponseSuccess(response: ConfirmSmartPaymentResponse) {
                    // Any other message shows the error and hides loading but leaves the screen
                    // open, so the user can try again.
                    if (response.message == "ok") {
                        activity.finish()
                    } else {
                        activity.showMessageOnResponseError()
                        activity.hideLoading()
                    }
                }

                override fun onApiError(apiError: APIError) {
                    // Every branch hides loading and closes the screen after the delay, apart from
                    // 4410, which first tries a token refresh.
                    when (apiError.statusCode) {
                        400 -> {
                            showSnackBar(activity.mResources?.getString(R.string.payment_order_fail), apiError.statusCode)
                            activity.hideLoading()
                            finishActivity()
                        }
                        2402 -> {
                            showSnackBar(activity.mResources?.getString(R.string.sp_otp_invalid), apiError.statusCode)
                            activity.hideLoading()
                            finishActivity()
                        }
                        4410 -> {
                            // Refresh the token, then retry the payment confirmation
                            accountRepository.generateToken("${activity.mProfilePreference.readProfile().refreshToken}", object: ServiceResponseListener<GenerateTokenResponse> {
                                override fun onResponseSuccess(response: GenerateTokenResponse) {
                                    response.data?.let { data ->
                                        activity.mProfilePreference.updateToken(data.access_token, data.refresh_token)
                                        // showLoading runs again inside this call, and the same
                                        // otp is sent again.
                                        confirmSmartPayment(otp)
                                    } ?: run {
                                        activity.showMessageOnResponseError()
                                        activity.hideLoading()
                                        finishActivity()
                                    }
                                }

                                override fun onApiError(apiError: APIError) {
                                    showSnackBar(activity.mResources?.getString(R.string.nd_connect_time_out), apiError.statusCode)
                                    // A failed refresh also clears the saved login data before the
                                    // screen closes.
                                    activity.clearLoginData()
                                    activity.hideLoading()
                                    finishActivity()
                                }

                                override fun onResponseError(errorMessage: String) {
                                    activity.showMessageOnResponseError()
                                    activity.hideLoading()
                                    finishActivity()
                                }
                            })
                        }
                        else -> {
                            showSnackBar(activity.mResources?.getString(R.string.nd_connect_time_out), apiError.statusCode)
                            activity.hideLoading()
                            finishActivity()
                        }
                    }
                }

                override fun onResponseError(errorMessage: String) {
                    activity.showMessageOnResponseError()
                    activity.hideLoading()
                    finishActivity()
                }

            })
        }
    }

    /**
     * Passes the status code along with the message to snackBar.
     */
    private fun showSnackBar(message: String?, code: Int) {
        snackBar(activity, activity.mViewBinding.root, message, code)
    }

    /**
     * Launched in viewModelScope, so the delayed finish is cancelled if the view model is cleared;
     * the one-second pause keeps the message visible before the activity closes.
     */
    private fun finishActivity() {
        viewModelScope.launch {
            delay(1000L)
            activity.finish()
        }
    }

}
