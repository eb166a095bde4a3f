/*
 * Collects a one-time code for a smart payment and sends it for confirmation. On creation it
 * registers otpReceiver for SMS Retriever broadcasts and starts SMS user consent; when a message
 * arrives the receiver opens the consent screen, and onActivityResult puts the six-digit code into
 * the OTP field and schedules confirmOTP after two seconds. The Pay button cancels that pending
 * submit and confirms at once, while Cancel cancels it and closes the screen. Validation and the
 * network call are done by SmartPayViewModel, which reads mOrderResponse and the binding from this
 * activity.
 */
package com.elvevel.android.ui.payment.smart

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.elvevel.android.R
import com.elvevel.android.base.BaseActivity
import com.elvevel.android.data.model.response.CreateOrderResponse
import com.elvevel.android.databinding.ActivitySmartPayBinding
import com.elvevel.android.util.view.SoftKeyboardUtils
import com.elvevel.android.util.view.setOnSingleClickListener
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.kodein.di.generic.instance

class SmartPayActivity : BaseActivity<ActivitySmartPayBinding, SmartPayViewModel>() {

    private val mFactory: SmartPayViewModelFactory by instance()
    /**
     * Request code passed to startActivityForResult for the consent screen and matched in
     * onActivityResult to pick out its result.
     */
    private val REQ_USER_CONSENT: Int = 2

    /**
     * Read from the launching intent's "ORDER_REF" extra and internal so the view model can use
     * its transactionId; stays null when the extra is absent.
     */
    internal var mOrderResponse: CreateOrderResponse? = null

    private val mAutoSubmitHandler = Handler(Looper.getMainLooper())
    /**
     * One shared Runnable instance, so removeCallbacks with the same reference cancels a pending
     * auto-submit.
     */
    private val mAutoSubmit = Runnable { confirmOTP() }

    override fun getViewModel(): Class<SmartPayViewModel> = SmartPayViewModel::class.java

    override fun getViewModelProviderFactory(): ViewModelProvider.NewInstanceFactory = mFactory

    override fun getLayoutView(): Int = R.layout.activity_smart_pay

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with SmsRetriever.SEND_PERMISSION so only senders holding that permission
        // reach the receiver; it happens before startSmsUserConsent is called and is paired with
        // unregisterReceiver in onDestroy.
        registerReceiver(
            otpReceiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null
        )

        val bundle = this.intent?.extras
        this.mOrderResponse = bundle?.getParcelable("ORDER_REF")

        SoftKeyboardUtils.showSoftKeyboard(this, mViewBinding.etSmartPayOTP)
        mViewBinding.btnPay.setOnSingleClickListener {
            // Drops any scheduled auto-submit so the code is not confirmed a second time.
            mAutoSubmitHandler.removeCallbacks(mAutoSubmit)
            confirmOTP()
        }
        mViewBinding.btnCancel.setOnSingleClickListener {
            mAutoSubmitHandler.removeCallbacks(mAutoSubmit)
            SoftKeyboardUtils.hideSoftKeyboard(this)
            finish()
        }
        // Passing null means no sender filter, so a matching message from any sender can trigger
        // consent.
        startSmsUserConsent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending auto-submit from calling confirmOTP after the activity is destroyed.
        mAutoSubmitHandler.removeCallbacks(mAutoSubmit)
        unregisterReceiver(otpReceiver)
    }

    // Opens the SMS user consent screen once the SMS Retriever delivers a message
    private val otpReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val extras: Bundle? = intent?.extras
            if (intent?.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
                val status: Status? = extras?.get(SmsRetriever.EXTRA_STATUS) as Status

                // Only SUCCESS is handled; any other status code is ignored and the user can still
                // type the code.
                when (status?.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        val messageIntent: Intent? = extras?.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT)
                        try {
                            // If no activity can handle the consent intent, the stack trace is
                            // printed and nothing else happens.
                            startActivityForResult(messageIntent!!, REQ_USER_CONSENT)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_USER_CONSENT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                // For a message "Your code 123456 expires soon" the field gets "123456"; with no
                // six-digit run it gets "", which formValidate then rejects.
                mViewBinding.etSmartPayOTP.setText(message?.let { fetchVerificationCode(it) })
                // Cancelling before posting keeps at most one submit pending if results arrive
                // more than once; Pay or Cancel within the 2000 ms still stops it.
                mAutoSubmitHandler.removeCallbacks(mAutoSubmit)
                mAutoSubmitHandler.postDelayed(
                    mAutoSubmit, 2000
                )
            }
        }
    }

    // Extracts the first six-digit code from the SMS text
    private fun fetchVerificationCode(message: String): String = Regex("(\\d{6})").find(message)?.value ?: ""

    private fun confirmOTP() {
        if (mViewModel.formValidate()) {
            mViewModel.confirmSmartPayment(mViewBinding.etSmartPayOTP.text.toString().trim())
        }
    }

    private fun startSmsUserConsent() {
        SmsRetriever.getClient(this).startSmsUserConsent(null)
    }


}
