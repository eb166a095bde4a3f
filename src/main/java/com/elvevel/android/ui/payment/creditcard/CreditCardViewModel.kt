/*
 * Runs a credit-card payment screen: it checks the four card fields in a fixed order, counts down
 * a three-minute session and submits an order built from those fields through OrderRepository. It
 * keeps no screen state of its own; it reads and writes the hosting CreditCardActivity directly
 * for views, strings, the loading indicator and finishing. An order whose gateway recommendation
 * is PROCEED opens WebViewActivity and closes this screen. Status 4410 refreshes the token through
 * AccountRepository and then calls createMPGSOrder again. createMPGSOrder needs the expiry text to
 * already contain a slash, which formValidate ensures, so validation has to run first.
 */
package com.elvevel.android.ui.payment.creditcard

import android.content.Intent
import android.os.CountDownTimer
import android.widget.EditText
import com.elvevel.android.R
import com.elvevel.android.base.BaseViewModel
import com.elvevel.android.data.model.response.APIError
import com.elvevel.android.data.model.response.CreateMPGSOrderResponse
import com.elvevel.android.data.model.response.GenerateTokenResponse
import com.elvevel.android.data.model.response.MPGSOrderForm
import com.elvevel.android.data.network.ServiceResponseListener
import com.elvevel.android.data.repository.OrderRepository
import com.elvevel.android.data.repository.account.AccountRepository
import com.elvevel.android.ui.webview.WebViewActivity
import com.elvevel.android.util.view.snackBar
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Every message is looked up through the activity's nullable mResources, so a null mResources
 * yields null message text.
 */
class CreditCardViewModel(
    private val activity: CreditCardActivity,
    private val repository: OrderRepository,
    private val accountRepository: AccountRepository
) : BaseViewModel() {
    /**
     * Counts down 180000 ms in 1000 ms ticks, which is three minutes; nothing here starts or
     * cancels it, so the activity has to call start().
     */
    internal val sessionCountDownTimer: CountDownTimer = object : CountDownTimer(180000L, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Seconds are the total seconds minus whole minutes; for example, 125000 ms left gives
            // 2 minutes and 125 - 120 = 5 seconds, shown as "02:05".
            val countTime = String.format(
                "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                )
            )

            // Inside the string template a null mResources becomes the literal text "null" before
            // the time.
            activity.mViewBinding.tvSessionCountDown.text = "${activity.mResources?.getString(R.string.cc_session_expired)} $countTime"
        }

        // When the session runs out the screen just closes; no order or token state is touched.
        override fun onFinish() {
            activity.finish()
        }
    }

    /**
     * Checks run top to bottom and stop at the first failure, which shows its message, focuses
     * that field and returns false; true means every check passed.
     */
    internal fun formValidate(): Boolean {
        val cardNumber = activity.findViewById<EditText>(R.id.etCardNumber).text.toString().trim()
        val cardHolderName = activity.findViewById<EditText>(R.id.etCardHolderName).text.toString().trim()
        val expiryDate = activity.findViewById<EditText>(R.id.etExpirationDate).text.toString().trim()
        val cvv = activity.findViewById<EditText>(R.id.etCardCVV).text.toString().trim()

        when {
            cardNumber.isEmpty() -> {
                showSnackBar(activity.mResources?.getString(R.string.cc_card_number_empty), null)
                activity.findViewById<EditText>(R.id.etCardNumber).requestFocus()
                return false
            }
            // The length counts the trimmed text as typed; dashes are removed only later in
            // createMPGSOrder, so any dashes count toward the minimum here.
            cardNumber.isNotEmpty() && cardNumber.length < activity.mCardMinLength -> {
                showSnackBar(activity.mResources?.getString(R.string.cc_card_number_too_short), null)
                activity.findViewById<EditText>(R.id.etCardNumber).requestFocus()
                return false
            }
            // With mCardMinLength at 0 the previous check can never fail, so this branch catches
            // that case and reports the card as unsupported.
            cardNumber.isNotEmpty() && activity.mCardMinLength == 0 -> {
                showSnackBar(activity.mResources?.getString(R.string.cc_card_number_unsupport), null)
                activity.findViewById<EditText>(R.id.etCardNumber).requestFocus()
                return false
            }
            cardHolderName.isEmpty() -> {
                showSnackBar(activity.mResources?.getString(R.string.cc_card_holder_name_empty), null)
                activity.findViewById<EditText>(R.id.etCardHolderName).requestFocus()
                return false
            }
            expiryDate.isEmpty() -> {
                showSnackBar(activity.mResources?.getString(R.string.cc_card_expire_date_empty), null)
                activity.findViewById<EditText>(R.id.etExpirationDate).requestFocus()
                return false
            }
            // This check must come before the lifetime check, because validateCardExpiryDate's
            // parse throws on text it can't read.
            !validateCardExpiryDate(expiryDate) -> {
                showSnackBar(activity.mResources?.getString(R.string.cc_card_expire_date_invalid), null)
                activity.findViewById<EditText>(R.id.etExpirationDate).requestFocus()
                return false
            }
            // A true result means the card has expired, so true here rejects the field.
            validateCardExpiryLifeTime(expiryDate) -> {
                showSnackBar(activity.mResources?.getString(R.string.cc_card_expire_date_future), null)
                activity.findViewById<EditText>(R.id.etExpirationDate).requestFocus()
                return false
            }
            cvv.isEmpty() -> {
                showSnackBar(activity.mResources?.getString(R.string.cc_card_cvv_empty), null)
                activity.findViewById<EditText>(R.id.etCardCVV).requestFocus()
                return false
            }
            // Only a minimum of three CVV characters is enforced; there is no upper limit here.
            cvv.isNotEmpty() && cvv.length < 3 -> {
                showSnackBar(activity.mResources?.getString(R.string.cc_card_cvv_invalid), null)
                activity.findViewById<EditText>(R.id.etCardCVV).requestFocus()
                return false
            }
        }
        return true
    }

    /**
     * matches() needs the whole string to fit, so single-digit months, four-digit years or extra
     * characters fail.
     */
    private fun validateCardExpiryDate(expiryDate: String): Boolean {
        val regex = "(?:0[1-9]|1[0-2])/[0-9]{2}".toRegex()
        return regex.matches(expiryDate)
    }

    private fun validateCardExpiryLifeTime(expiryDate: String): Boolean {
        // Non-lenient parsing makes an impossible month throw instead of rolling over into the
        // next year; a two-digit year is resolved relative to the current date.
        val simpleDateFormat = SimpleDateFormat("MM/yy")
        simpleDateFormat.isLenient = false
        val expiry = simpleDateFormat.parse(expiryDate)
        // "MM/yy" parses to midnight on the first day of that month. The result is true once the
        // first day of the following month has been reached.
        val calendar = Calendar.getInstance()
        calendar.time = expiry!!
        calendar.add(Calendar.MONTH, 1)
        return !calendar.time.after(Date())
    }

    /**
     * Shows loading, then builds the order from the current field values and the activity's movie
     * id; with no movie id no request is sent.
     */
    internal fun createMPGSOrder() {
        activity.showLoading()

        val expiryDate = activity.mViewBinding.etExpirationDate.text.toString().trim()
        // Index 1 below needs a slash in the text, which passing formValidate guarantees.
        val spExpiryDate = expiryDate.split("/")

        // Month and year go through as the two-digit strings typed, and the card number with
        // dashes removed.
        val mpgsOrder: MPGSOrderForm? = activity.mMovie?.id?.let {
            MPGSOrderForm(
                it,
                spExpiryDate[0],
                spExpiryDate[1],
                activity.mViewBinding.etCardNumber.text.toString().trim().replace("-", ""),
                activity.mViewBinding.etCardCVV.text.toString().trim(),
                activity.mViewBinding.etCardHolderName.text.toString().trim()
            )
        }

        if (mpgsOrder != null) {
            repository.createMPGSOrder(mpgsOrder, object: ServiceResponseListener<CreateMPGSOrderResponse> {
                override fun onResponseSuccess(response: CreateMPGSOrderResponse) {
                    // Drops the response if the screen is already closing, for example after the
                    // session timer has finished it.
                    if (!activity.isFinishing) {
                        // Only the exact string "PROCEED" continues to 3-D Secure; any other value
                        // is reported as an unsupported card.
                        if (response.response.gatewayRecommendation == "PROCEED") {
                            activity.run {
                                // The HTML body content travels under the URL key with action
                                // "MPGS"; finishing here means Back does not return to the card
                                // form.
                                startActivity(
                                    Intent(this, WebViewActivity::class.java)
                                        .putExtra("WEB_VIEW_TITLE", mResources?.getString(R.string.payment_payment))
                                        .putExtra("WEB_VIEW_URL", response.threeDSecure.authenticationRedirect.simple.htmlBodyContent)
                                        .putExtra("WEB_ACTION", "MPGS")
                                )

                                finish()
                            }
                        } else {
                            activity.hideLoading()
                            showSnackBar(activity.mResources?.getString(R.string.cc_card_number_unsupport), null)
                        }
                    }
                }

                override fun onApiError(apiError: APIError) {
                    // Any status other than 4410 ends the attempt with a timeout message that
                    // carries the status code.
                    if (apiError.statusCode != 4410) {
                        activity.hideLoading()
                        showSnackBar(activity.mResources?.getString(R.string.nd_connect_time_out), apiError.statusCode)

                    } else {
                        // Refresh the access token, then retry the order
                        accountRepository.generateToken(activity.mProfilePreference.readProfile().refreshToken.toString(), object : ServiceResponseListener<GenerateTokenResponse>{
                            override fun onResponseSuccess(response: GenerateTokenResponse) {
                                // A successful refresh with null data hides the loading and
                                // reports an error. Otherwise the whole order is rebuilt from the
                                // current field values.
                                response.data?.let {
                                    // Both new tokens are saved before the retry so the repeated
                                    // request uses them; the retry re-reads every field and shows
                                    // loading again.
                                    activity.mProfilePreference.updateToken(it.access_token, it.refresh_token)
                                    createMPGSOrder()
                                } ?: run {
                                    activity.hideLoading()
                                    activity.showMessageOnResponseError()
                                }
                            }

                            // A failed refresh clears the login data and closes the screen instead
                            // of retrying.
                            override fun onApiError(apiError: APIError) {
                                showSnackBar(activity.mResources?.getString(R.string.nd_connect_time_out), apiError.statusCode)
                                activity.clearLoginData()
                                activity.finish()
                            }

                            override fun onResponseError(errorMessage: String) {
                                activity.hideLoading()
                                activity.showMessageOnResponseError()
                            }
                        })
                    }
                }

                // Transport-level failures hide loading and leave the form open so the user can
                // submit again.
                override fun onResponseError(errorMessage: String) {
                    activity.hideLoading()
                    activity.showMessageOnResponseError()
                }
            })
        }
    }

    /**
     * Shows the message on the activity's root view; code is forwarded to snackBar as given.
     */
    private fun showSnackBar(message: String?, code: Int? = null) {
        snackBar(activity, activity.mViewBinding.root, message, code)
    }
}
