/*
 * Settings screen that routes taps on its rows to either starting another activity or a view model
 * call. It also reacts to two app broadcast actions by refreshing sign-in state and showing a
 * snack bar. onCreate registers the receiver and checks sign-in. It then picks localized resources
 * from the stored language, shares them with NotificationResources and wires the clicks. onDestroy
 * unregisters the receiver. The receiver's messages read from the resources chosen in onCreate, so
 * it depends on that step having run.
 */
package com.elvevel.android.ui.setting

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
import com.elvevel.android.databinding.ActivitySettingBinding
import com.elvevel.android.ui.auth.auth.AuthActivity
import com.elvevel.android.ui.notification.NotificationActivity
import com.elvevel.android.ui.player.stream.streamnotification.NotificationResources
import com.elvevel.android.util.LocaleUtil
import com.elvevel.android.util.view.setOnSingleClickListener
import com.elvevel.android.util.view.snackBar
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class SettingActivity : BaseActivity<ActivitySettingBinding, SettingViewModel>(), KodeinAware {

    /**
     * Resolved through Kodein and handed to the base class by getViewModelProviderFactory.
     */
    private val mFactory:SettingViewModelFactory  by instance()
    internal val TAG="SettingActivity"


    /**
     * One listener serves all seven views. The when compares the tapped view's id with each
     * binding id, and an unmatched id does nothing.
     */
    private val mClickListener = View.OnClickListener {
        when(it.id) {
            mViewBinding.tvSignIn.id -> {
               // The WHICH_ACTION extra is set to AUTH_ACTION for AuthActivity to read.
               startActivity(Intent(this,AuthActivity::class.java)
                  .putExtra("WHICH_ACTION","AUTH_ACTION"))
            }

            mViewBinding.ivChangeLanguage.id -> {
                mViewModel.changeLanguage()
            }

            mViewBinding.tvNotification.id -> {
                startActivity(Intent(this,NotificationActivity::class.java))
            }

            mViewBinding.tvResetPIN.id -> {
                mViewModel.resetPIN()
            }

            mViewBinding.tvAboutUs.id -> {
                // The row's displayed text goes along with the link, so it follows whatever text
                // is currently shown.
                mViewModel.intentToWebView(mViewBinding.tvAboutUs.text.toString(),mViewModel.getAboutUsLink())
            }

            mViewBinding.tvPrivacyPolicy.id -> {
                mViewModel.intentToWebView(mViewBinding.tvPrivacyPolicy.text.toString(),mViewModel.getTermAndConditionLink())
            }

            mViewBinding.btnSignOut.id -> {
                mViewModel.logOut()
            }

        }
    }


    /**
     * A single receiver handles both actions. Any other action falls through the when with no
     * effect.
     */
    private val mSettingBroadcastReceiver = object : BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            when(intent?.action) {
                "AUTH_SUCCESS" -> {
                    // Sign-in state is re-read after a successful auth so the screen can update
                    // before the confirmation appears.
                    mViewModel.checkIsSignIn()
                    snackBar(this@SettingActivity, mViewBinding.root,
                        mResources?.getString(R.string.auth_sign_in_success).toString())
                }

                "RESET_PIN_SUCCESS" -> {
                    snackBar(this@SettingActivity, mViewBinding.root,
                        mResources?.getString(R.string.pin_reset_your_pin_success).toString())
                }
            }
        }

    }

    override fun getViewModel(): Class<SettingViewModel> {
        return SettingViewModel::class.java
    }

    override fun getViewModelProviderFactory(): ViewModelProvider.NewInstanceFactory = mFactory

    override fun getLayoutView(): Int {
        return R.layout.activity_setting
    }

    override fun getToolbarView(): Toolbar {
        return mViewBinding.settingToolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each filter carries one action, so this receiver gets both AUTH_SUCCESS and
        // RESET_PIN_SUCCESS.
        registerReceiver(mSettingBroadcastReceiver, IntentFilter("AUTH_SUCCESS"))
        registerReceiver(mSettingBroadcastReceiver, IntentFilter("RESET_PIN_SUCCESS"))

        // Sign-in state is checked once on creation. Later changes arrive through the AUTH_SUCCESS
        // broadcast.
        mViewModel.checkIsSignIn()

        // Only "en" selects English. Any other stored value, including none, uses Khmer ("km")
        // resources and the Khmer flag.
        if (mLanguagePreference.getLanguage() == "en"){
            mResources = LocaleUtil.setLocale(this,"en").resources
            mViewBinding.ivChangeLanguage.setImageResource(R.drawable.english_flag)
            // bindTextView is handed the resources for the chosen locale, so the screen's text
            // matches the flag shown.
            mResources?.let { mViewModel.bindTextView(it) }
        } else {
            mResources = LocaleUtil.setLocale(this,"km").resources
            mViewBinding.ivChangeLanguage.setImageResource(R.drawable.khmer_flag)
            mResources?.let { mViewModel.bindTextView(it) }
        }

        //Set Language in Notification
        NotificationResources.mResources = mResources

        //Init OnClick
        mViewBinding.tvSignIn.setOnSingleClickListener(mClickListener)
        mViewBinding.ivChangeLanguage.setOnClickListener(mClickListener)
        mViewBinding.tvNotification.setOnSingleClickListener(mClickListener)
        mViewBinding.tvResetPIN.setOnClickListener(mClickListener)
        mViewBinding.tvAboutUs.setOnSingleClickListener(mClickListener)
        mViewBinding.tvPrivacyPolicy.setOnSingleClickListener(mClickListener)
        mViewBinding.btnSignOut.setOnClickListener(mClickListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the receiver registered in onCreate, so broadcasts stop reaching this
        // activity once it is destroyed.
        unregisterReceiver(mSettingBroadcastReceiver)
    }
}
