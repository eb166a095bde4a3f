/*
 * Drives the phone-number sign-in screen by validating and trimming the number typed into the
 * activity's phone field, choosing the dial code shown beside it, and asking the repository for
 * the matching profile. A found profile stores its id and opens PIN entry. A 404 from that lookup
 * starts registration instead, and an "ok" reply then opens PIN setup. API errors hide the
 * activity's loading indicator and show a snackbar chosen by status code. The view model keeps no
 * state of its own and reads and writes the activity's fields directly.
 */
package com.elvevel.android.ui.auth.auth

import com.elvevel.android.R
import com.elvevel.android.base.BaseViewModel
import com.elvevel.android.data.model.PhoneCode
import com.elvevel.android.data.model.response.APIError
import com.elvevel.android.data.model.response.AccountResponse
import com.elvevel.android.data.model.response.GetProfileResponse
import com.elvevel.android.data.network.ServiceResponseListener
import com.elvevel.android.data.repository.account.AccountRepository
import com.elvevel.android.ui.auth.pin.InputPinActivity
import com.elvevel.android.ui.auth.pin.SetPinActivity
import com.elvevel.android.util.CountryCode
import com.elvevel.android.util.view.getDetectedCountry
import com.elvevel.android.util.view.snackBar
import java.util.Locale

class AuthViewModel(
    private val activity: AuthActivity,
    private val repository: AccountRepository
) : BaseViewModel() {


    /**
     * Rejects an empty or one-character trimmed number by showing a snackbar, focusing the field
     * and returning false. Any longer input returns true, so "  5 " fails and "12" passes.
     */
    internal fun formValidate(): Boolean {
        with(activity.mViewBinding.etPhoneNumber){
            when {
                text.toString().trim().isEmpty() ->{
                    snackBar(
                        activity,
                        activity.mViewBinding.root,
                        activity.mResources?.getString(R.string.auth_phone_number_empty)
                    )
                    requestFocus()
                    return false
                }
                text.toString().trim().length == 1 ->{
                    snackBar(
                        activity,
                        activity.mViewBinding.root,
                        activity.mResources?.getString(R.string.auth_phone_number_invalid)
                    )
                    requestFocus()
                    return false
                }
                else -> return true
            }
        }
    }

    /**
     * Removes surrounding spaces and at most one leading zero, so "012345" becomes "12345" while
     * "0012" becomes "012". An empty field gives an empty string.
     */
    internal fun formatPhoneNumber(): String {
        val phoneNumber = with(activity.mViewBinding.etPhoneNumber){ text.toString().trim() }
        return if (phoneNumber.startsWith("0")) phoneNumber.drop(1) else phoneNumber
    }

    /**
     * Sets only the activity's phone code field; the flag image and dial-code label are not
     * touched here.
     */
    private fun defaultPhoneCode(){
        activity.mPhoneCode = PhoneCode("Cambodia", "+855")
    }

    internal fun checkUserLocation(){
        val detectKH = getDetectedCountry(activity, "KH")
        // A non-empty result is upper-cased before it is compared with each entry's code. If no
        // entry matches, the phone code, flag and label all stay unchanged.
        if (detectKH != ""){
            CountryCode.getPhoneCodes().firstOrNull {
                it.code == detectKH.toUpperCase(Locale.getDefault())
            }?.let { phoneCode ->
                with(activity){
                    // The field, flag image and label are all taken from the same matched entry,
                    // so they stay consistent.
                    this.mPhoneCode = PhoneCode(phoneCode.name, phoneCode.dialCode)
                    mViewBinding.ivFlag.setImageResource(phoneCode.flag)
                    with(mViewBinding){ tvPhoneCode.text = phoneCode.dialCode }
                }
            }
        }else defaultPhoneCode()
    }

    internal fun getProfile(phone: String) {
        repository.getProfile(phone, object : ServiceResponseListener<GetProfileResponse> {
            override fun onResponseSuccess(response: GetProfileResponse) {
                activity.hideLoading()
                // The callback can arrive after the user has left the screen, so navigation is
                // skipped if the activity is finishing. The loading indicator is hidden either
                // way.
                if (!activity.isFinishing) {
                    // A success body without data shows the generic error instead of logging in.
                    response.data?.let {
                        activity.mProfilePreference.writeUserId(it.id.toString())
                        activity.intentToActivity(InputPinActivity::class.java)
                    } ?: activity.showMessageOnResponseError()
                }
            }

            override fun onApiError(apiError: APIError) {
                when (apiError.statusCode) {
                    // Unknown number: register it, then go on to set a PIN
                    404 -> repository.register(
                        phone,
                        object : ServiceResponseListener<AccountResponse> {
                            override fun onResponseSuccess(response: AccountResponse) {
                                activity.hideLoading()
                                // Registration counts as successful only when the message equals
                                // "ok" exactly; any other message shows the generic error.
                                if (response.message == "ok") {
                                    if (!activity.isFinishing) activity.intentToActivity(
                                        SetPinActivity::class.java
                                    )
                                } else activity.showMessageOnResponseError()
                            }

                            // A failed registration shows the timeout string whatever its status
                            // code.
                            override fun onApiError(apiError: APIError) {
                                showSnackBar(
                                    activity.mResources?.getString(R.string.nd_connect_time_out),
                                    apiError.statusCode
                                )
                            }
                        })
                    422 -> {
                        showSnackBar(
                            activity.mResources?.getString(R.string.auth_phone_number_invalid),
                            apiError.statusCode
                        )
                    }
                    // This code maps to the deactivated-number string.
                    1110 -> {
                        showSnackBar(
                            activity.mResources?.getString(R.string.auth_phone_number_deactivate),
                            apiError.statusCode
                        )
                    }
                    else -> {
                        showSnackBar(
                            activity.mResources?.getString(R.string.nd_connect_time_out),
                            apiError.statusCode
                        )
                    }
                }
            }

            // Unlike the API-error branches, this path does not go through showSnackBar.
            override fun onResponseError(errorMessage: String) {
              activity.showMessageOnResponseError()
            }
        })
    }

    /**
     * Hides the loading indicator before showing the message and passes the optional code on to
     * snackBar along with the text.
     */
    private fun showSnackBar(message: String?, code: Int? = null) {
        activity.hideLoading()
        snackBar(activity, activity.mViewBinding.root, message, code)
    }
}
