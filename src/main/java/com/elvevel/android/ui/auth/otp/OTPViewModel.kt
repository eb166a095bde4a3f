/*
 * Runs an OTP screen by checking the entered code and then either logging in with it or using it
 * to set a new PIN. A successful login stores the tokens, broadcasts success and finishes the
 * activity. All UI work goes through the held activity, which supplies the view binding, the flags
 * (isFromInputPin, isFromSetting, mWhichAction) and the phone and PIN values. Repository callbacks
 * chain together: a setupPIN success may call login with "pin", and a login success may fetch the
 * profile before saveTokenAndFinish. A 60-second countdown reveals the resend icon, and an SMS
 * retriever result fills the code field and triggers otpValid two seconds later.
 */
package com.elvevel.android.ui.auth.otp

import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import com.elvevel.android.R
import com.elvevel.android.base.BaseViewModel
import com.elvevel.android.data.model.response.APIError
import com.elvevel.android.data.model.response.AccountResponse
import com.elvevel.android.data.model.response.GetProfileResponse
import com.elvevel.android.data.model.response.LoginResponse
import com.elvevel.android.data.network.ServiceResponseListener
import com.elvevel.android.data.repository.account.AccountRepository
import com.elvevel.android.util.ConnectivityUtil
import com.elvevel.android.util.view.hide
import com.elvevel.android.util.view.show
import com.elvevel.android.util.view.snackBar
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class OTPViewModel(private val activity: OTPActivity, private val repository: AccountRepository) :
    BaseViewModel() {

    /**
     * Counts down 60 seconds in 1-second ticks and shows the whole seconds left, so 42500 ms
     * remaining shows "42s". When it finishes, it hides the countdown text and shows the resend
     * icon. Starting the timer is left to the caller.
     */
    internal val countDownTimer: CountDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            activity.mViewBinding.tvCountDownTimer.text = (millisUntilFinished / 1000).toString() + "s"
        }
        override fun onFinish() {
            activity.mViewBinding.tvCountDownTimer.hide()
            activity.mViewBinding.ivResendOTP.show()
        }
    }

    /**
     * One listener serves both login paths, "otp" and "pin". Every outcome of the nested profile
     * fetch still ends in saveTokenAndFinish, so a failed profile lookup never blocks the login
     * itself.
     */
    private val loginResponse = object : ServiceResponseListener<LoginResponse> {
        override fun onResponseSuccess(response: LoginResponse) {
            // Load the profile first when the stored user id is empty
            if (activity.mProfilePreference.readProfile().userId?.isEmpty() == true) {
                repository.getProfile(activity.mPhoneNumber.toString(), object :
                    ServiceResponseListener<GetProfileResponse> {
                    override fun onResponseSuccess(profileResponse: GetProfileResponse) {
                        if (profileResponse.data != null) {
                            // The user id is written only when profile data is present, but the
                            // token is saved in either case.
                            activity.mProfilePreference.writeUserId(profileResponse.data.id.toString())
                        }
                        saveTokenAndFinish(response)
                    }

                    override fun onApiError(apiError: APIError) {
                        saveTokenAndFinish(response)
                    }

                    override fun onResponseError(errorMessage: String) {
                        saveTokenAndFinish(response)
                    }
                })
            } else {
                saveTokenAndFinish(response)
            }
        }

        override fun onApiError(apiError: APIError) {
            activity.hideLoading()
            // Clears the typed code so the user must enter it again. Status 410 shows the
            // expired-code message, and any other status shows the time-out message.
            activity.mViewBinding.etOTPCode.setText("")
            if (apiError.statusCode == 410) {
                showSnackBar(
                    activity.mResources?.getString(R.string.otp_expired),
                    apiError.statusCode
                )
            } else {
                showSnackBar(
                    activity.mResources?.getString(R.string.nd_connect_time_out),
                    apiError.statusCode
                )
            }
        }

        override fun onResponseError(errorMessage: String) {
            activity.hideLoading()
            activity.showMessageOnResponseError()
        }
    }

    /**
     * Whitespace-only input counts as empty after trim. In that case it returns false and puts
     * focus back on the code field.
     */
    internal fun formValidate(): Boolean {
        if (activity.mViewBinding.etOTPCode.text.toString().trim().isEmpty()) {
            showSnackBar(activity.mResources?.getString(R.string.otp_code_empty))
            activity.mViewBinding.etOTPCode.requestFocus()
            return false
        }
        return true
    }

    /**
     * When isFromInputPin is true, it logs in with type "otp" and the typed code. When the flag is
     * false or null, it sends the code and PIN to setupPIN instead. Both paths check connectivity
     * first and show loading. Each callback hides the loading again, except the setup path that
     * chains into login, where saveTokenAndFinish or the login error handlers hide it.
     */
    internal fun otpValid() {
        if (activity.isFromInputPin == true) {
            if (ConnectivityUtil.isConnected(activity)) {
                activity.showLoading()
                login("otp", activity.mViewBinding.etOTPCode.text.toString().trim())
            } else {
                showSnackBar(activity.mResources?.getString(R.string.library_back_no_internet))
            }
        } else {
            if (ConnectivityUtil.isConnected(activity)) {
                activity.showLoading()
                repository.setupPIN(
                    activity.mPhoneNumber.toString(),
                    activity.mViewBinding.etOTPCode.text.toString().trim(),
                    activity.mPinCode.toString(),
                    object : ServiceResponseListener<AccountResponse> {
                        override fun onResponseSuccess(response: AccountResponse) {
                            // Only the message "ok" counts as success. Any other message just
                            // hides loading and shows nothing.
                            if (response.message == "ok") {
                                // When isFromSetting is false, the new PIN is used at once to log
                                // in through loginResponse. When it is null, control falls into
                                // the settings branch.
                                if (activity.isFromSetting == false) {
                                    login("pin", activity.mPinCode.toString())
                                } else {
                                    if (activity.mWhichAction == "RESET_PIN_ACTION") {
                                        activity.hideLoading()
                                        // AUTH_SUCCESS and RESET_PIN_SUCCESS are both broadcast
                                        // before the activity finishes. Other settings actions
                                        // only hide loading and leave the screen open.
                                        activity.sendBroadcast(Intent().setAction("AUTH_SUCCESS"))
                                        activity.sendBroadcast(Intent().setAction("RESET_PIN_SUCCESS"))
                                        activity.finish()
                                    } else {
                                        activity.hideLoading()
                                    }
                                }
                            } else {
                                activity.hideLoading()
                            }
                        }

                        override fun onApiError(apiError: APIError) {
                            activity.hideLoading()
                            activity.mViewBinding.etOTPCode.setText("")
                            showSnackBar(
                                activity.mResources?.getString(R.string.nd_connect_time_out),
                                apiError.statusCode
                            )
                        }

                        override fun onResponseError(errorMessage: String) {
                            activity.hideLoading()
                            activity.showMessageOnResponseError()
                        }
                    })
            } else {
                showSnackBar(activity.mResources?.getString(R.string.library_back_no_internet))
            }
        }
    }

    private fun login(type: String, code: String) {
        repository.login(type, activity.mPhoneNumber.toString(), code, loginResponse)
    }

    /**
     * When data is null, it only hides loading and leaves the activity open. Otherwise it stores
     * the phone and tokens and broadcasts AUTH_SUCCESS. For any mWhichAction other than
     * "AUTH_ACTION", it sends the matching broadcast, or opens the library for "LIBRARY_AUTH";
     * unknown actions send nothing extra. It then finishes the activity.
     */
    private fun saveTokenAndFinish(response: LoginResponse) {
        activity.hideLoading()
        if (response.data != null) {
            activity.writeProfilePreference(
                activity.mPhoneNumber,
                response.data.access_token,
                response.data.refresh_token
            )
            activity.sendBroadcast(Intent().setAction("AUTH_SUCCESS"))

            if (activity.mWhichAction != "AUTH_ACTION") {
                when (activity.mWhichAction) {
                    "NEW_MOVIE_AUTH" -> activity.sendBroadcast(Intent().setAction("NEW_MOVIE_AUTH"))
                    "LIBRARY_AUTH" -> activity.intentToLibrary("")
                    "FREE_MOVIE_AUTH" -> activity.sendBroadcast(Intent().setAction("FREE_MOVIE_AUTH"))
                    "PURCHASED_AUTH" -> activity.sendBroadcast(Intent().setAction("PURCHASED_AUTH"))
                    "COMING_SOON_MOVIE_AUTH" -> activity.sendBroadcast(Intent().setAction("COMING_SOON_MOVIE_AUTH"))
                    "SEARCH_MOVIE_AUTH" -> activity.sendBroadcast(Intent().setAction("SEARCH_MOVIE_AUTH"))
                }
            }
            activity.finish()
        }
    }

    internal fun sendOTP(phone: String, hashCode: String) {
        // Uses the same isFromInputPin flag as otpValid, so the requested OTP type lines up with
        // the branch that will verify it.
        val type = if(activity.isFromInputPin == true) {
            "login"
        } else {
            "setup_pin"
        }
        repository.sendOTP(phone, hashCode, type, object : ServiceResponseListener<AccountResponse> {
            override fun onResponseSuccess(response: AccountResponse) {
                if (response.message == "ok") {
                    showSnackBar(activity.mResources?.getString(R.string.otp_send_success))
                }
            }

            override fun onApiError(apiError: APIError) {
                showSnackBar(
                    activity.mResources?.getString(R.string.nd_connect_time_out),
                    apiError.statusCode
                )
            }

            override fun onResponseError(errorMessage: String) {
                activity.showMessageOnResponseError()
            }
        })
    }

    private fun showSnackBar(message: String?, code: Int? = null) {
        snackBar(activity, activity.mViewBinding.root, message, code)
    }

    //Setup OTP automatic fill text
    internal fun startSmsListener() {
        // Starts listening for a retriever SMS. The result arrives later as a broadcast Intent,
        // which autoDetectOTP reads.
        val mClient = SmsRetriever.getClient(activity.applicationContext)
        mClient.startSmsRetriever()
    }

    internal fun autoDetectOTP(intent: Intent?) {
        val extras = intent?.extras
        val status: Status? = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
        // Only SUCCESS is acted on; any other status, such as a timeout, does nothing.
        when (status?.statusCode) {
            CommonStatusCodes.SUCCESS -> {
                // Strips the "<#> Code: " prefix and keeps only the first line as the code. For
                // example, "<#> Code: 123456\n..." becomes "123456".
                var message =
                    extras?.get(SmsRetriever.EXTRA_SMS_MESSAGE).toString().replace("<#> Code: ", "")
                // Get SMS message contents
                val lines = message.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                message = lines[0]
                activity.mViewBinding.etOTPCode.setText(message)
                // Verification runs 2000 ms later on the main thread. By then the field already
                // shows the filled code, and otpValid reads the text set here.
                val h = Handler(Looper.getMainLooper())
                h.postDelayed(Runnable {
                    otpValid()
                }, 2000)

            }
        }
    }
}
