/*
 * Collects a four-digit confirmation PIN from a number grid and checks it against the PIN handed
 * over by the previous screen. Each digit tapped in the adapter goes through insertDigit, which
 * appends it and fills the matching dot, while the delete label calls removeDigit to drop the last
 * digit and clear its dot. When the fourth digit arrives, the entry is compared with the received
 * PIN and the view model is told whether they match. A receiver registered in onCreate and
 * unregistered in onDestroy lets an "AUTH_SUCCESS" broadcast close the screen.
 */
package com.elvevel.android.ui.auth.pin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.elvevel.android.R
import com.elvevel.android.base.BaseActivity
import com.elvevel.android.databinding.ActivityPinBinding
import com.elvevel.android.ui.adapter.PinAdapter
import com.elvevel.android.util.view.invisible
import com.elvevel.android.util.view.show
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class ConfirmPinActivity : BaseActivity<ActivityPinBinding, PinViewModel>(), KodeinAware {
    internal val TAG = "ConfirmPinActivity"

    private val mFactory: PinViewModelFactory by instance()

    override fun getViewModel(): Class<PinViewModel> = PinViewModel::class.java
    override fun getViewModelProviderFactory(): ViewModelProvider.NewInstanceFactory = mFactory
    override fun getToolbarView(): Toolbar = mViewBinding.pinToolbar
    override fun getLayoutView(): Int = R.layout.activity_pin

    /**
     * Digits entered so far, in tap order and never more than four; its size decides which dot is
     * filled or cleared.
     */
    internal val mConfirmPIN = ArrayList<String>()
    internal var mPhoneNumber: String? = ""
    internal var mWhichAction: String? = ""
    /**
     * PIN from the previous screen under "SET_PIN"; when it is absent, a full four-digit entry
     * leads to no view-model call.
     */
    private var mReceivedPin: ArrayList<String>? = null

    private val mClickListener = View.OnClickListener { view ->
        when (view.id) {
            mViewBinding.tvDeletePIN.id -> {
                removeDigit()
            }
        }
    }

    // Closes this screen once authentication has succeeded.
    private val mConfirmPinBroadcast = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "AUTH_SUCCESS" -> finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered at the start of onCreate so a success broadcast at any later point finishes
        // the activity; paired with the unregister in onDestroy.
        registerReceiver(mConfirmPinBroadcast, IntentFilter("AUTH_SUCCESS"))

        mPhoneNumber = intent?.extras?.getString("PHONE_NUMBER")
        mWhichAction = intent?.extras?.getString("WHICH_ACTION")
        mReceivedPin = intent?.extras?.getStringArrayList("SET_PIN")

        mViewBinding.tvPinHeader.text = mResources?.getString(R.string.pin_confirm_your_pin)
        mViewBinding.tvDeletePIN.text = mResources?.getString(R.string.pin_delete_pin)

        mViewBinding.gridView.adapter =
            PinAdapter(
                this,
                object : PinAdapter.PinAdapterListener {
                    override fun onNumberSelected(number: String) {
                        insertDigit(number)
                    }
                })

        mViewBinding.gridView.numColumns = 3
        mViewBinding.tvDeletePIN.setOnClickListener(mClickListener)
    }

    private fun removeDigit() {
        if (mConfirmPIN.isNotEmpty()) {
            mConfirmPIN.removeAt((mConfirmPIN.size - 1))
        }
        // After removal the size equals the index of the dot just vacated: going from three digits
        // to two clears digit3.
        when (mConfirmPIN.size) {
            0 -> {
                mViewBinding.digit1.setBackgroundResource(0)
            }
            1 -> {
                mViewBinding.digit2.setBackgroundResource(0)
            }
            2 -> {
                mViewBinding.digit3.setBackgroundResource(0)
            }
            3 -> {
                mViewBinding.digit4.setBackgroundResource(0)
            }
        }
        // The delete label is hidden once nothing is left to remove.
        if (mConfirmPIN.isEmpty()) {
            mViewBinding.tvDeletePIN.invisible()
        }
    }

    private fun insertDigit(digit: String) {
        // Shown on every tap, including a fifth tap that the size check below ignores.
        mViewBinding.tvDeletePIN.show()
        // Further digits are ignored once four are held, so the list never grows past four.
        if (mConfirmPIN.size < 4) {
            mConfirmPIN.add(digit)
            // The size after appending picks the dot: the second digit fills digit2.
            when (mConfirmPIN.size) {
                1 -> {
                    mViewBinding.digit1.setBackgroundResource(R.drawable.pin_fill_background)
                }
                2 -> {
                    mViewBinding.digit2.setBackgroundResource(R.drawable.pin_fill_background)
                }
                3 -> {
                    mViewBinding.digit3.setBackgroundResource(R.drawable.pin_fill_background)
                }
                4 -> {
                    mViewBinding.digit4.setBackgroundResource(R.drawable.pin_fill_background)
                }
            }
            if (mConfirmPIN.size == 4) {
                if (mReceivedPin != null) {
                    // List equality compares element by element in order, so "1","2","3","4"
                    // matches only the same digits in the same order.
                    if (mConfirmPIN == mReceivedPin) {
                        // The entry is not cleared after either outcome, so later taps are ignored
                        // until the delete label removes a digit.
                        mViewModel.confirmPinValid(this)
                    } else {
                        mViewModel.confirmPinInvalid(this)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mConfirmPinBroadcast)
    }
}
