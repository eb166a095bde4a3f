package com.elvevel.android.ui.setting

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.telephony.TelephonyManager

import androidx.lifecycle.viewModelScope

import com.elvevel.android.R
import com.elvevel.android.base.BaseViewModel
import com.elvevel.android.base.ConfirmDialog
import com.elvevel.android.data.repository.library.LibraryRepository
import com.elvevel.android.ui.auth.pin.SetPinActivity
import com.elvevel.android.ui.player.basecomponent.StreamDownloader
import com.elvevel.android.ui.webview.WebViewActivity
import com.elvevel.android.util.LocaleUtil
import com.elvevel.android.util.view.hide
import com.elvevel.android.util.view.show
import com.elvevel.android.util.view.snackBar
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

import kotlinx.coroutines.launch

/**
 * This [SettingViewModel] holds the setting screen logic of [SettingActivity]:
 * language switching, PIN reset, sign out and web links.
 */
class SettingViewModel(
    val activity: SettingActivity,
    private val repository: LibraryRepository
) : BaseViewModel() {

    /**
     * This [changeLanguage] Function use to switch language between English and Khmer.
     */
    internal fun changeLanguage() {
        // Any stored value other than "en", including none, counts as Khmer here, so the toggle
        // then switches to English.
        if (activity.mLanguagePreference.getLanguage() == "en") {
            setLanguage(R.drawable.khmer_flag, "km")
        } else {
            setLanguage(R.drawable.english_flag, "en")
        }
    }

    /**
     * This [setLanguage] Function use to set [activity]'s [mResources] to English or Khmer.
     * It also saves [locale], broadcasts the change and binds text to textview again.
     *
     * @param flag use to set [mViewBinding]'s flag ImageView.
     * @param locale use to set [activity]'s [mResources] to English or khmer.
     */
    private fun setLanguage(flag: Int, locale: String) {
        activity.mViewBinding.ivChangeLanguage.setImageResource(flag)
        // The preference is saved before the broadcast, so a receiver that reads the preference
        // sees the new locale.
        activity.mLanguagePreference.setLanguage(locale)
        // The new resources must be stored before bindTextView, which reads activity.mResources,
        // or the labels would stay in the old language.
        activity.mResources = LocaleUtil.setLocale(activity, locale).resources
        // The action and the extra key are both "CHANGE_LANGUAGE". Receivers must match that
        // action, and the extra holds "en" or "km".
        activity.sendBroadcast(
            Intent().setAction("CHANGE_LANGUAGE").putExtra("CHANGE_LANGUAGE", locale)
        )
        bindTextView(activity.mResources)
    }

    /**
     * This [bindTextView] Function use to bind string to textview, button text.
     *
     * @param resources use to get string you want.
     */
    internal fun bindTextView(resources: Resources?) {
        // When resources is null, every label here is set to null.
        activity.mViewBinding.tvSignIn.text = resources?.getString(R.string.auth_sign_in)
        activity.mViewBinding.tvNotification.text =
            resources?.getString(R.string.setting_notification)
        activity.mViewBinding.tvResetPIN.text = resources?.getString(R.string.setting_reset_pin)
        activity.mViewBinding.tvAboutUs.text = resources?.getString(R.string.setting_about_us)
        activity.mViewBinding.tvPrivacyPolicy.text =
            resources?.getString(R.string.setting_term_condition)
        activity.mViewBinding.btnSignOut.text = resources?.getString(R.string.setting_sign_out)
        // The label is followed by a space and the fixed version text "1.1.0".
        activity.mViewBinding.tvAppVersion.text =
            (resources?.getString(R.string.setting_version) ?: null) + " " + "1.1.0"
    }

    /**
     * This [resetPIN] Function use to stick with [activity]
     * to call [ConfirmDialog] 's [newInstance].
     * And then start [SetPinActivity] to Reset PIN Code.
     */
    internal fun resetPIN() {
        val confirmDialog = ConfirmDialog().newInstance(
            title = activity.mResources?.getString(R.string.setting_reset_pin),
            message = activity.mResources?.getString(R.string.setting_reset_pin_confirm_message),
            positiveText = activity.mResources?.getString(R.string.dialog_yes),
            negativeText = activity.mResources?.getString(R.string.dialog_no)
        )
        // Only the positive answer does anything. No action is registered for the other button.
        confirmDialog.registerListener(object : ConfirmDialog.ConfirmDialogListener {
            override fun onPositiveClick() {
                // The phone number is read when the user confirms, so it comes from the profile as
                // it is at that moment.
                activity.startActivity(
                    Intent(activity, SetPinActivity::class.java)
                        .putExtra("WHICH_ACTION", "RESET_PIN_ACTION")
                        .putExtra("RESET_PIN_ACTION", true)
                        .putExtra(
                            "PHONE_NUMBER",
                            activity.mProfilePreference.readProfile().phoneNumber
                        )
                )
            }
        })
        confirmDialog.show(activity.supportFragmentManager, activity.TAG)
    }

    /**
     * This [logOut] Function use to stick with [activity]
     * to call [ConfirmDialog] 's [newInstance].
     * Then [ConfirmDialog] will show to confirm this process. if yes,
     * cancel all notifications, delete all data sources of [StreamDownloader] and remove the profile.
     */
    internal fun logOut() {
        val confirmDialog = ConfirmDialog().newInstance(
            title = activity.mResources?.getString(R.string.setting_sign_out),
            message = activity.mResources?.getString(R.string.setting_sign_out_confirm_message),
            positiveText = activity.mResources?.getString(R.string.dialog_yes),
            negativeText = activity.mResources?.getString(R.string.dialog_no)
        )
        confirmDialog.registerListener(object : ConfirmDialog.ConfirmDialogListener {
            override fun onPositiveClick() {
                // Notifications and downloaded streams are cleared before the profile is removed.
                // checkIsSignIn runs after removeProfile so the view reflects the cleared profile.
                viewModelScope.launch {
                    val nMgr =
                        activity.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    nMgr.cancelAll()
                    StreamDownloader.deleteAllDataSources(activity)
                    activity.mProfilePreference.removeProfile()
                    checkIsSignIn()
                    snackBar(
                        activity,
                        activity.mViewBinding.root,
                        activity.mResources?.getString(R.string.setting_sign_out_success)
                    )
                }
            }
        })
        confirmDialog.show(activity.supportFragmentManager, activity.TAG)
    }

    /**
     * This [intentToWebView] Function use to start [WebViewActivity]
     *
     * @param title use to put in "WEB_VIEW_TITLE", when start [WebViewActivity] for show title on textview
     * @param linkURL use to put in "WEB_VIEW_URL", when start [WebViewActivity] to open [linkURL].
     */
    internal fun intentToWebView(title: String?, linkURL: String) {
        activity.startActivity(
            Intent(activity, WebViewActivity::class.java)
                .putExtra("WEB_VIEW_TITLE", title)
                .putExtra("WEB_VIEW_URL", linkURL)
                .putExtra("WEB_ACTION", "")
        )
    }

    /**
     * This [checkIsSignIn] Function use to check user is current sign in or not,
     * if user is current sign in, show phone number, reset pin button, sign out button.
     * if not, show sign in textview.
     */
    internal fun checkIsSignIn() {
        with(activity) {
            // The two branches are exact opposites: the sign-in text is shown only when the phone
            // number, reset PIN and sign-out controls are hidden.
            if (isSignIn) {
                mViewBinding.tvSignIn.hide()
                mViewBinding.tvPhoneNumber.show()
                mViewBinding.tvResetPIN.show()
                mViewBinding.btnSignOut.show()
                mViewBinding.tvPhoneNumber.text =
                    formatNumber(mProfilePreference.readProfile().phoneNumber)
            } else {
                mViewBinding.tvPhoneNumber.hide()
                mViewBinding.tvResetPIN.hide()
                mViewBinding.btnSignOut.hide()
                mViewBinding.tvSignIn.show()
            }
        }
    }

    /**
     * This [formatNumber] Function use to format [phoneNumber]
     * in international format, using the network country as region.
     * @param phoneNumber use to format
     * @return formatted [phoneNumber], or [phoneNumber] itself when it can't be parsed
     */
    private fun formatNumber(phoneNumber: String?): String? {
        // This starts as the input so that any parse failure falls back to the unformatted number.
        var str: String? = phoneNumber
        val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
        try {
            val tm = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // The network country is a lower-case ISO region such as "kh", and the parser expects
            // "KH". For example, "012345678" with region "KH" formats as "+855 12 345 678".
            val countryCode = tm.networkCountryIso
            // With no network the region is empty, so only numbers starting with '+' parse. A null
            // or unparsable number throws NumberParseException, and the raw input is returned.
            val number = phoneUtil.parse(phoneNumber, countryCode.toUpperCase())
            str = phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        } catch (e: NumberParseException) {
        }
        return str
    }

    /**
     *  This [getTermAndConditionLink] Function use to return link for auto
     *  arrange to khmer or English language you want to open WebView.
     */
    internal fun getTermAndConditionLink(): String {
        // Every language other than "en" gets the Khmer page, matching the two states of
        // changeLanguage.
        return if (activity.mLanguagePreference.getLanguage() == "en") {
            "" + System.getProperty("elvevel.media.url", "https://api.example/") + "term_and_condition_en.html"
        } else {
            "" + System.getProperty("elvevel.media.url", "https://api.example/") + "term_and_condition_kh.html"
        }
    }

    /**
     *  This [getAboutUsLink] Function use to return link for auto
     *  arrange to khmer or English language you want to open WebView.
     */
    internal fun getAboutUsLink(): String {
        // Every language other than "en" gets the Khmer page, matching the two states of
        // changeLanguage.
        return if (activity.mLanguagePreference.getLanguage() == "en") {
            "" + System.getProperty("elvevel.media.url", "https://api.example/") + "about_us_en.html"
        } else {
            "" + System.getProperty("elvevel.media.url", "https://api.example/") + "about_us_kh.html"
        }
    }

}
