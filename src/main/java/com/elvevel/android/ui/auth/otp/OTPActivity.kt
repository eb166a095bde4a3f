/*
 * Runs the one-time-code screen. On creation it reads the phone number, action and PIN from the
 * launching intent, labels the views, starts the countdown and SMS listener, and asks the view
 * model to send a code. One receiver object handles two broadcasts: it finishes the screen on
 * "AUTH_SUCCESS" and passes SMS_RETRIEVED intents to the view model's autoDetectOTP. Button taps
 * go through a single listener that either goes back, validates and submits, or resends the code.
 * The receiver and timer last for the activity's lifetime and are released in onDestroy.
 */
package com.elvevel.android.ui.auth.otp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.elvevel.android.R
import com.elvevel.android.base.BaseActivity
import com.elvevel.android.databinding.ActivityOtpBinding
import com.elvevel.android.utils.AppSignatureHelper
import com.elvevel.android.util.view.SoftKeyboardUtils
import com.elvevel.android.util.view.hide
import com.elvevel.android.util.view.setOnSingleClickListener
import com.elvevel.android.util.view.show
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/**
 * Class for otp action when user send request otp code
 * @return activity extends [BaseActivity] for ([ActivityOtpBinding],[OTPViewModel])
 */
class OTPActivity : BaseActivity<ActivityOtpBinding, OTPViewModel>(), KodeinAware {
    /**
     * Injected lazily through Kodein and handed out by getViewModelProviderFactory.
     */
    private val mFactory: OTPViewModelFactory by instance()
    internal var mPhoneNumber: String? = null
    internal var mWhichAction: String? = null
    internal var mPinCode: String? = null
    @Suppress("unused")
    internal var isFromInputPin: Boolean? = null
    @Suppress("unused")
    internal var isFromSetting: Boolean? = null

    /**
     * Broadcast receiver for otp code
     */
    private val mOTPBroadcast = object : BroadcastReceiver() {
        // A null intent or any other action matches neither branch and is ignored.
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "AUTH_SUCCESS" -> finish()
                "com.google.android.gms.auth.api.phone.SMS_RETRIEVED" -> intent?.let { mViewModel.autoDetectOTP(it) }
            }
        }
    }

    /**
     * Returns the layout of the activity.
     */
    override fun getLayoutView(): Int {
        return R.layout.activity_otp
    }

    override fun getViewModel(): Class<OTPViewModel> {
        return OTPViewModel::class.java
    }

    override fun getViewModelProviderFactory(): ViewModelProvider.NewInstanceFactory {
        return mFactory
    }

    /**
     * In on create we instance some variable, Listener and set some data to view
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //OTP Broadcast or observer
        val mFilter = IntentFilter("AUTH_SUCCESS")
        val mAutoFilter = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")

        ContextCompat.registerReceiver(this, mOTPBroadcast, mFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        // Exported so the Play services broadcast can reach it, but only senders holding the SEND
        // permission are accepted. The AUTH_SUCCESS registration above is not exported, so only
        // this app's own broadcasts reach it.
        ContextCompat.registerReceiver(
            this,
            mOTPBroadcast,
            mAutoFilter,
            "com.google.android.gms.auth.api.phone.permission.SEND",
            null,
            ContextCompat.RECEIVER_EXPORTED
        )

        mPhoneNumber = intent?.extras?.getString("PHONE_NUMBER")
        mWhichAction = intent?.extras?.getString("WHICH_ACTION")
        mPinCode = intent?.extras?.getString("PIN_CODE")
        // If the intent has no extras, these flags stay null; otherwise a missing key reads as
        // false.
        isFromInputPin = intent?.extras?.getBoolean("INPUT_PIN_ACTION", false)
        isFromSetting = intent?.extras?.getBoolean("RESET_PIN_ACTION", false)

        // Only the exact action "RESET_PIN_ACTION" gets the verify header; null or any other
        // action shows the input header.
        if (mWhichAction == "RESET_PIN_ACTION") mViewBinding.tvOTPHeader.text =
            mResources?.getString(R.string.otp_verify_otp)
        else mViewBinding.tvOTPHeader.text = mResources?.getString(R.string.otp_input_otp)

        mViewBinding.etOTPCode.hint = mResources?.getString(R.string.otp_code)
        mViewBinding.btnDone.text = mResources?.getString(R.string.otp_done)
        mViewBinding.btnBack.text = mResources?.getString(R.string.otp_back)

        mViewModel.countDownTimer.start()
        mViewBinding.btnBack.setOnSingleClickListener(mClickListener)
        mViewBinding.btnDone.setOnSingleClickListener(mClickListener)

        mViewBinding.ivResendOTP.setOnClickListener(mClickListener)

        // On first entry the SMS listener is started before the code is requested; on resend the
        // order is reversed.
        mViewModel.startSmsListener()
        mViewModel.sendOTP(
            phone = mPhoneNumber.toString(),
            hashCode = AppSignatureHelper.getHashCode()
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        mViewModel.countDownTimer.cancel()
        // One call removes both filter registrations made in onCreate, since they share the same
        // receiver object.
        unregisterReceiver(mOTPBroadcast)
    }

    /**
     * For One click
     */
    private val mClickListener = View.OnClickListener {
        // This property is initialized when the activity is constructed. It is therefore already
        // set when onCreate passes it to the buttons, even though it is declared below onCreate.
        when (it.id) {
            mViewBinding.btnBack.id -> {
                SoftKeyboardUtils.hideSoftKeyboard(this)
                onBackPressed()
            }

            // otpValid runs only when formValidate returns true; otherwise the tap does nothing
            // here.
            mViewBinding.btnDone.id -> if (mViewModel.formValidate()) mViewModel.otpValid()

            // Resending asks for a new code, restarts the SMS listener, hides the resend icon,
            // shows the countdown text and restarts the timer.
            mViewBinding.ivResendOTP.id -> {
                mViewModel.sendOTP(
                    phone = mPhoneNumber.toString(),
                    hashCode = AppSignatureHelper.getHashCode()
                )
                mViewModel.startSmsListener()
                mViewBinding.ivResendOTP.hide()
                mViewBinding.tvCountDownTimer.show()
                mViewModel.countDownTimer.start()
            }
        }
    }
}
