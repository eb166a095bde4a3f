/*
 * Drives the phone-number sign-in screen. onCreate sets the texts, focuses the number field, wires
 * one shared click listener to three views and asks the view model to check the user location.
 * Sign-in validates the form, checks connectivity, shows loading, then requests a profile for the
 * dial code plus the formatted number. mPhoneCode is state shared by sign-in, the phone-code
 * dialog and intentToActivity. A receiver registered in onCreate and removed in onDestroy finishes
 * the screen on AUTH_SUCCESS.
 */
package com.elvevel.android.ui.auth.auth

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider

import com.elvevel.android.R
import com.elvevel.android.base.BaseActivity
import com.elvevel.android.data.model.PhoneCode
import com.elvevel.android.databinding.ActivityAuthBinding
import com.elvevel.android.ui.dialog.PhoneCodeDialog
import com.elvevel.android.util.ConnectivityUtil
import com.elvevel.android.util.view.SoftKeyboardUtils
import com.elvevel.android.util.view.setOnSingleClickListener
import com.elvevel.android.util.view.snackBar

import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class AuthActivity : BaseActivity<ActivityAuthBinding, AuthViewModel>(), KodeinAware {

    /**
     * Injected through Kodein and handed back to BaseActivity so it can build AuthViewModel.
     */
    private val mFactory: AuthViewModelFactory by instance()

    override fun getLayoutView() = R.layout.activity_auth

    override fun getViewModel(): Class<AuthViewModel> =
        AuthViewModel::class.java

    override fun getViewModelProviderFactory(): ViewModelProvider.NewInstanceFactory {
        return mFactory
    }

    /**
     * Current country selection. It is null until assigned, and while null the phone-code dialog
     * cannot open.
     */
    internal var mPhoneCode: PhoneCode? = null

    /**
     * One listener serves all three views and branches on the clicked view's id, so any newly
     * wired view also needs a branch here.
     */
    private val mClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                mViewBinding.btnSignIn.id -> {
                    // sign in button clicked
                    if (mViewModel.formValidate()) {
                        if (ConnectivityUtil.isConnected(this@AuthActivity)) {
                            showLoading()
                            // The full number is the dial code with the formatted digits appended,
                            // e.g. "+1" and "5550100" give "+15550100".
                            mViewModel.getProfile(mPhoneCode?.dialCode?.plus(mViewModel.formatPhoneNumber()).toString())

                        } else {
                            // When offline, no request is sent and only a snackbar is shown.
                            snackBar(this@AuthActivity, mViewBinding.root, mResources?.getString(R.string.library_back_no_internet))
                        }
                    }
                }
                mViewBinding.btnCancel.id -> {
                    // cancel button clicked
                    SoftKeyboardUtils.hideSoftKeyboard(this@AuthActivity)
                    onBackPressed()
                }
                // The current selection is passed to the dialog, and the dialog opens only when
                // mPhoneCode is set.
                mViewBinding.layoutPhoneCode.id -> {
                    // phone code dialog clicked
                    mPhoneCode?.let { phoneCode ->
                        val phoneCodeDialog = PhoneCodeDialog(mResources, phoneCode, object : PhoneCodeDialog.PhoneCodeDialogListener {
                            override fun onItemSelected(item: PhoneCode) {
                                // Replacing mPhoneCode makes later sign-in requests and
                                // intentToActivity use the new dial code, and the flag and code
                                // views are refreshed to match.
                                mPhoneCode = item
                                mViewBinding.ivFlag.setImageResource(item.flag)
                                mViewBinding.tvPhoneCode.text = item.dialCode
                            }

                        })
                        phoneCodeDialog.show(supportFragmentManager, "")
                    }
                }
            }
        }
    }

    /**
     * Lets another screen close this one by broadcasting AUTH_SUCCESS after authentication
     * completes.
     */
    private val mAuthBroadcast = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "AUTH_SUCCESS" -> finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration lasts from onCreate to onDestroy, so the broadcast is caught even while
        // this screen is in the background.
        registerReceiver(mAuthBroadcast, IntentFilter("AUTH_SUCCESS"))

        // set phone number focus
        mViewBinding.etPhoneNumber.requestFocus()
        SoftKeyboardUtils.showSoftKeyboard(this, mViewBinding.etPhoneNumber)

        // add text
        mViewBinding.tvSignInHeader.text = mResources?.getString(R.string.auth_sign_in)
        mViewBinding.etPhoneNumber.hint = mResources?.getString(R.string.auth_phone_number)
        mViewBinding.btnCancel.text = mResources?.getString(R.string.auth_cancel)
        mViewBinding.btnSignIn.text = mResources?.getString(R.string.auth_sign_in)

        // set click listener
        mViewBinding.btnSignIn.setOnSingleClickListener(mClickListener)
        mViewBinding.btnCancel.setOnSingleClickListener(mClickListener)
        mViewBinding.layoutPhoneCode.setOnSingleClickListener(mClickListener)

        // check user location
        mViewModel.checkUserLocation()
    }

    /**
     * Forwards WHICH_ACTION from the intent that started this screen, together with the full phone
     * number built the same way as on sign-in.
     */
    internal fun <T> intentToActivity(clazz: Class<T>) {
        startActivity(Intent(this, clazz)
                .putExtra("WHICH_ACTION", intent?.extras?.getString("WHICH_ACTION"))
                .putExtra("PHONE_NUMBER", mPhoneCode?.dialCode?.plus(mViewModel.formatPhoneNumber())))
    }

    override fun onDestroy() {
        super.onDestroy()

        // Matches the registration in onCreate. Leaving it out would keep the receiver registered
        // after the activity is gone.
        unregisterReceiver(mAuthBroadcast)
    }

}
