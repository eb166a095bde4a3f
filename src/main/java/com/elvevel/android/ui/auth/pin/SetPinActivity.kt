/*
 * Collects a four-digit PIN from a number grid and passes the digits on to ConfirmPinActivity,
 * lighting one indicator for each digit entered. onCreate sets the header from the WHICH_ACTION
 * extra, sends grid taps to insertDigit and sends delete taps to removeDigit. Both methods change
 * mSetPIN and then update the indicator that matches its new size. A receiver is registered in
 * onCreate and unregistered in onDestroy, and it closes the screen when an AUTH_SUCCESS broadcast
 * arrives.
 */
package com.elvevel.android.ui.auth.pin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.elvevel.android.R
import com.elvevel.android.base.BaseActivity
import com.elvevel.android.databinding.ActivityPinBinding
import com.elvevel.android.ui.adapter.PinAdapter
import com.elvevel.android.util.view.invisible
import com.elvevel.android.util.view.show
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class SetPinActivity() : BaseActivity<ActivityPinBinding, PinViewModel>(), KodeinAware {

    override fun getViewModel(): Class<PinViewModel> =
        PinViewModel::class.java

    override fun getToolbarView(): Toolbar =
        mViewBinding.pinToolbar

    private val mFactory: PinViewModelFactory by instance()

    override fun getViewModelProviderFactory() : ViewModelProvider.NewInstanceFactory = mFactory



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This registration must stay paired with the unregisterReceiver call in onDestroy,
        // because unregistering a receiver that was never registered throws.
        registerReceiver(mSetPinBroadcast, IntentFilter("AUTH_SUCCESS"))


        intent?.extras?.getString("WHICH_ACTION").also {
            mWhichAction = it
            // Any other value shows the set-PIN header, including a missing extra, which gives
            // null.
            mViewBinding.tvPinHeader.text = if (it == "RESET_PIN_ACTION") mResources?.getString(R.string.pin_reset_your_pin)
                else
                    mResources?.getString(R.string.pin_set_your_pin)
        }

        mViewBinding.tvDeletePIN.text = mResources?.getString(R.string.pin_delete_pin)
        mViewBinding.gridView.adapter = PinAdapter(this, object : PinAdapter.PinAdapterListener {
            override fun onNumberSelected(number: String) {
                insertDigit(number)
            }
        })

        mViewBinding.gridView.numColumns = 3
        mViewBinding.tvDeletePIN.setOnClickListener(mClickListener)
    }

    private val mClickListener = View.OnClickListener { view ->
        when(view.id) {
            mViewBinding.tvDeletePIN.id -> {
                removeDigit()
            }
        }
    }

    private var mWhichAction: String? = ""
    /**
     * Holds the entered digits in tap order. Only insertDigit adds to it, and its size check keeps
     * the list at four entries or fewer.
     */
    private val mSetPIN: ArrayList<String> = ArrayList()

    private val mSetPinBroadcast = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when(intent?.action) {
                "AUTH_SUCCESS" -> {
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mSetPinBroadcast)
    }

    private fun removeDigit() {
        if (mSetPIN.isNotEmpty()) mSetPIN.removeAt(mSetPIN.size - 1)
        // After a removal, the new size points to the indicator to clear. For example, going from
        // 3 digits down to 2 clears digit3.
        when(mSetPIN.size) {
            0 -> { mViewBinding.digit1.setBackgroundResource(0) }
            1 -> { mViewBinding.digit2.setBackgroundResource(0) }
            2 -> { mViewBinding.digit3.setBackgroundResource(0) }
            3 -> { mViewBinding.digit4.setBackgroundResource(0) }
        }

        // The delete label is hidden only when no digits remain. insertDigit shows it again on the
        // next tap.
        if (mSetPIN.isEmpty()) mViewBinding.tvDeletePIN.invisible()
    }

    private fun insertDigit(digit: String) {
        mViewBinding.tvDeletePIN.show()
        // Taps after the fourth digit are ignored, although the delete label is still shown.
        if (mSetPIN.size < 4) {
            mSetPIN.add(digit)
            when(mSetPIN.size) {
                1 -> { mViewBinding.digit1.setBackgroundResource(R.drawable.pin_fill_background) }
                2 -> { mViewBinding.digit2.setBackgroundResource(R.drawable.pin_fill_background) }
                3 -> { mViewBinding.digit3.setBackgroundResource(R.drawable.pin_fill_background) }
                4 -> { mViewBinding.digit4.setBackgroundResource(R.drawable.pin_fill_background) }
            }

            if (mSetPIN.size == 4) {
                // The 100 ms delay runs after the fourth indicator is filled. This activity is not
                // finished here, so mSetPIN still holds all four digits afterwards.
                lifecycleScope.launch {
                    delay(100L)
                    // Passes on WHICH_ACTION, the RESET_PIN_ACTION flag (false if absent) and
                    // PHONE_NUMBER from the launching intent, along with the digit list as an
                    // ArrayList extra.
                    startActivity(
                        Intent(this@SetPinActivity, ConfirmPinActivity::class.java).putExtra("WHICH_ACTION", mWhichAction)
                            .putExtra("RESET_PIN_ACTION", intent?.extras?.getBoolean("RESET_PIN_ACTION", false))
                            .putExtra("PHONE_NUMBER", intent?.extras?.getString("PHONE_NUMBER"))
                            .putExtra("SET_PIN", mSetPIN)
                    )
                }
            }
        }
    }

    override fun getLayoutView(): Int = R.layout.activity_pin
}
