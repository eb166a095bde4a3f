/*
 * Runs the confirm-PIN and input-PIN screens, working directly on the activity passed into each
 * method. Digits collected by the activities as string lists are joined into one PIN. The confirm
 * path passes the phone number, action, reset flag and PIN on to the OTP screen, or shows an
 * incorrect-PIN dialog whose OK button resets the entry. The input path logs in through the
 * repository: success stores tokens and broadcasts the auth result, a 403 shows the incorrect-PIN
 * dialog, and other failures clear the entry.
 */
package com.elvevel.android.ui.auth.pin

import android.content.Intent
import com.elvevel.android.R
import com.elvevel.android.base.BaseViewModel
import com.elvevel.android.base.ConfirmDialog
import com.elvevel.android.data.model.response.APIError
import com.elvevel.android.data.model.response.LoginResponse
import com.elvevel.android.data.network.ServiceResponseListener
import com.elvevel.android.data.repository.account.AccountRepository
import com.elvevel.android.ui.auth.otp.OTPActivity
import com.elvevel.android.util.view.invisible
import java.util.ArrayList

class PinViewModel(private val repository: AccountRepository) : BaseViewModel() {
    /**
     * Appends the entries in list order with no separator, so ["1","2","3","4"] yields "1234".
     */
    internal fun generatePIN(
        pins: ArrayList<String>
    ): String {
        val builder = StringBuilder()
        for (str in pins) {
            builder.append(str)
        }
        return builder.toString()
    }

    /**
     * RESET_PIN_ACTION is copied from the launching intent's extras and falls back to false when
     * that key is absent; the PIN sent is the joined confirm list.
     */
    internal fun confirmPinValid(activity: ConfirmPinActivity){
        activity.startActivity(
            Intent(activity, OTPActivity::class.java)
                .putExtra("PHONE_NUMBER", activity.mPhoneNumber)
                .putExtra("WHICH_ACTION", activity.mWhichAction)
                .putExtra(
                    "RESET_PIN_ACTION",
                    activity.intent?.extras?.getBoolean("RESET_PIN_ACTION", false)
                )
                .putExtra("PIN_CODE", generatePIN(activity.mConfirmPIN))
        )
    }

    /**
     * Empties the digit list, removes the background from all four digit indicators (resource 0
     * means none) and hides the delete control, so entry starts again from the first digit.
     */
    private fun clearConfirmPin(activity: ConfirmPinActivity){
        activity.mConfirmPIN.clear()
        activity.mViewBinding.digit1.setBackgroundResource(0)
        activity.mViewBinding.digit2.setBackgroundResource(0)
        activity.mViewBinding.digit3.setBackgroundResource(0)
        activity.mViewBinding.digit4.setBackgroundResource(0)
        activity.mViewBinding.tvDeletePIN.invisible()
    }

    /**
     * The entered digits stay in place while the dialog is shown; they are cleared only when the
     * user presses its single OK button.
     */
    internal fun confirmPinInvalid(activity: ConfirmPinActivity){
        val confirmDialog = ConfirmDialog().newInstance(
                activity.mResources?.getString(R.string.pin_input_incorrect_title),
                activity.mResources?.getString(R.string.pin_input_incorrect_message),
                activity.mResources?.getString(R.string.dialog_okay)
            )
        confirmDialog.registerListener(object: ConfirmDialog.ConfirmDialogListener{
                override fun onPositiveClick() {
                    clearConfirmPin(activity)
                }
            })
        confirmDialog.show(activity.supportFragmentManager, activity.TAG)
    }

    /**
     * Every callback hides the loading indicator first, so the spinner is dismissed whatever the
     * outcome.
     */
    internal fun login(activity: InputPinActivity, type: String, phone: String, code: String) {
        repository.login(
            type,
            phone,
            code,
            object : ServiceResponseListener<LoginResponse> {
                override fun onResponseSuccess(response: LoginResponse) {
                    activity.hideLoading()
                    // Tokens are written only when the response carries data, yet inputPinValid
                    // still runs when data is null.
                    response.data?.let {
                        activity.writeProfilePreference(
                            activity.mPhoneNumber,
                            it.access_token,
                            it.refresh_token
                        )
                    }
                    inputPinValid(activity)
                }

                // For a failed request the entry is cleared at once and a generic error message is
                // shown.
                override fun onResponseError(errorMessage: String) {
                    activity.hideLoading()
                    clearInputPin(activity)
                    activity.showMessageOnResponseError()
                }

                override fun onApiError(apiError: APIError) {
                    activity.hideLoading()
                    // A 403 is treated as a wrong PIN and gets the dialog, which defers clearing
                    // until OK. Any other status clears the entry silently.
                    if (apiError.statusCode != 403) {
                        clearInputPin(activity)
                    } else {
                        inputPinInvalid(activity)
                    }
                }
            }
        )
    }

    internal fun inputPinValid(activity: InputPinActivity){
        // AUTH_SUCCESS is always broadcast first. mWhichAction then picks one follow-up: a
        // matching broadcast, or the library screen for LIBRARY_AUTH. Unmatched values add nothing
        // before the activity finishes.
        activity.sendBroadcast(Intent().setAction("AUTH_SUCCESS"))
        when (activity.mWhichAction) {
            "SEARCH_MOVIE_AUTH" -> activity.sendBroadcast(Intent().setAction("SEARCH_MOVIE_AUTH"))
            "NEW_MOVIE_AUTH" -> activity.sendBroadcast(Intent().setAction("NEW_MOVIE_AUTH"))
            "PURCHASED_AUTH" -> activity.sendBroadcast(Intent().setAction("PURCHASED_AUTH"))
            "COMING_SOON_MOVIE_AUTH" -> activity.sendBroadcast(Intent().setAction("COMING_SOON_MOVIE_AUTH"))
            "LIBRARY_AUTH" -> activity.intentToLibrary("")
            "FREE_MOVIE_AUTH" -> activity.sendBroadcast(Intent().setAction("FREE_MOVIE_AUTH"))
        }
        activity.finish()
    }

    internal fun inputPinInvalid(activity: InputPinActivity){
        val confirmDialog = ConfirmDialog().newInstance(
            activity.mResources?.getString(R.string.pin_input_incorrect_title),
            activity.mResources?.getString(R.string.pin_input_incorrect_message),
            activity.mResources?.getString(R.string.dialog_okay)
        )
        confirmDialog.registerListener(object: ConfirmDialog.ConfirmDialogListener{
                override fun onPositiveClick() {
                    clearInputPin(activity)
                }
            })
        confirmDialog.show(activity.supportFragmentManager, activity.TAG)
    }

    /**
     * Mirrors clearConfirmPin but resets the input activity's digit list and views.
     */
    private fun clearInputPin(activity: InputPinActivity){
        activity.mInputPIN.clear()
        activity.mViewBinding.digit1.setBackgroundResource(0)
        activity.mViewBinding.digit2.setBackgroundResource(0)
        activity.mViewBinding.digit3.setBackgroundResource(0)
        activity.mViewBinding.digit4.setBackgroundResource(0)
        activity.mViewBinding.tvDeletePIN.invisible()
    }
}
