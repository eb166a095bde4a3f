/*
 * Collects a four-digit PIN from a three-column keypad, filling one dot per digit, and once the
 * fourth digit arrives shows loading and hands the digits to the view model's login along with the
 * phone number from the launching intent. A delete label takes back the last digit, and an
 * underlined OTP label opens OTPActivity with the action and phone number passed on. The ordered
 * digit list is the shared state that insertDigit and removeDigit keep in step with the four dot
 * views. A receiver lives from onCreate to onDestroy and closes the screen when an "AUTH_SUCCESS"
 * broadcast arrives.
 */
package com.elvevel.android.ui.auth.pin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.elvevel.android.R
import com.elvevel.android.base.BaseActivity
import com.elvevel.android.databinding.ActivityPinBinding
import com.elvevel.android.ui.adapter.PinAdapter
import com.elvevel.android.ui.auth.otp.OTPActivity
import com.elvevel.android.util.view.invisible
import com.elvevel.android.util.view.setOnSingleClickListener
import com.elvevel.android.util.view.show
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class InputPinActivity : BaseActivity<ActivityPinBinding, PinViewModel>(), KodeinAware {
    /**
     * Resolved lazily through Kodein, then cast for the base class; the cast throws
     * ClassCastException if the bound factory is not a NewInstanceFactory.
     */
    private val mFactory: PinViewModelFactory by instance()
    override fun getViewModel(): Class<PinViewModel> =
        PinViewModel::class.java
    override fun getViewModelProviderFactory(): ViewModelProvider.NewInstanceFactory =
        mFactory as ViewModelProvider.NewInstanceFactory
    override fun getToolbarView(): Toolbar =
        mViewBinding.pinToolbar
    override fun getLayoutView(): Int =
        R.layout.activity_pin
    internal var mWhichAction: String? = null
    internal var mPhoneNumber: String? = null
    internal val TAG = "InputPinActivity"
    /**
     * Entered digits in input order; its size, 0 to 4, picks which dot to fill or clear and when
     * login fires.
     */
    internal val mInputPIN = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pairs with unregisterReceiver in onDestroy, so the receiver is active only while this
        // activity exists.
        registerReceiver(mInputPINBroadcast, IntentFilter("AUTH_SUCCESS"))
        mWhichAction = intent?.extras?.getString("WHICH_ACTION")
        mPhoneNumber = intent?.extras?.getString("PHONE_NUMBER")
        mViewBinding.tvPinHeader.text = mResources?.getString(R.string.pin_input_your_pin)
        mViewBinding.tvDeletePIN.text = mResources?.getString(R.string.pin_delete_pin)
        mViewBinding.tvSignWithOTP.text = mResources?.getString(R.string.pin_sign_in_with_otp)
        // Replaces the plain text set just above with an underlined copy covering the whole
        // string, from 0 to its length.
        val spanner = SpannableString(mResources?.getString(R.string.pin_sign_in_with_otp))
        spanner.setSpan(UnderlineSpan(), 0, spanner.length, 0)
        mViewBinding.tvSignWithOTP.text = spanner
        mViewBinding.tvSignWithOTP.show()
        mViewBinding.gridView.adapter = PinAdapter(this, object : PinAdapter.PinAdapterListener {
            override fun onNumberSelected(number: String) {
                insertDigit(number)
            }
        })
        mViewBinding.gridView.numColumns = 3
        mViewBinding.tvDeletePIN.setOnClickListener(mClickListener)
        mViewBinding.tvSignWithOTP.setOnSingleClickListener(mClickListener)
    }

    /*********************************************************************************************************************************************************************************************
     * Method Handling Part
     *********************************************************************************************************************************************************************************************/
    private val mClickListener = View.OnClickListener {
        // One listener serves both labels, so it branches on the clicked view's id.
        when (it.id) {
            mViewBinding.tvDeletePIN.id -> removeDigit()
            mViewBinding.tvSignWithOTP.id -> {
                // INPUT_PIN_ACTION true goes to OTPActivity together with the action and phone
                // number this screen received.
                startActivity(Intent(this@InputPinActivity, OTPActivity::class.java).putExtra("INPUT_PIN_ACTION", true).putExtra("WHICH_ACTION", mWhichAction).putExtra("PHONE_NUMBER", intent?.extras?.getString("PHONE_NUMBER")))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mInputPINBroadcast)
    }

    private val mInputPINBroadcast = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "AUTH_SUCCESS" -> finish()
            }
        }
    }
    /**
     * Example: with three digits, removal leaves two, so digit3 is cleared. On an empty list
     * nothing is removed, digit1 is cleared again and the label stays hidden.
     */
    private fun removeDigit() {
        if (mInputPIN.isNotEmpty()) {
            mInputPIN.removeAt(mInputPIN.size - 1)
        }

        // Clear the dot just after the remaining digits
        when (mInputPIN.size) {
            3 -> mViewBinding.digit4.setBackgroundResource(0)
            2 -> mViewBinding.digit3.setBackgroundResource(0)
            1 -> mViewBinding.digit2.setBackgroundResource(0)
            0 -> mViewBinding.digit1.setBackgroundResource(0)
        }

        if (mInputPIN.isEmpty()) {
            mViewBinding.tvDeletePIN.invisible()
        }
    }

    private fun insertDigit(digit: String) {
        // The delete label is shown on every tap, even when four digits are already stored.
        mViewBinding.tvDeletePIN.show()
        // Taps after the fourth digit are ignored, so the list never holds more than four entries.
        if (mInputPIN.size < 4) {
            mInputPIN.add(digit)
            when (mInputPIN.size) {
                1 -> mViewBinding.digit1.setBackgroundResource(R.drawable.pin_fill_background)
                2 -> mViewBinding.digit2.setBackgroundResource(R.drawable.pin_fill_background)
                3 -> mViewBinding.digit3.setBackgroundResource(R.drawable.pin_fill_background)
                4 -> mViewBinding.digit4.setBackgroundResource(R.drawable.pin_fill_background)
            }

            // Login fires only on the tap that adds the fourth digit. The list is not cleared
            // here, so later taps do nothing until a digit is deleted.
            if (mInputPIN.size == 4) {
                showLoading()
                mViewModel.login(this@InputPinActivity, "pin", mPhoneNumber.toString(), mViewModel.generatePIN(mInputPIN))
            }
        }
    }
}
