/*
 * Routes each button on the profile screen to a handler chosen by the action index fixed at
 * construction. 0 goes back, 1 opens the sign-out dialog, 2 login, 3 edit profile, 4 change
 * passcode, 5 the about page, 6 the terms page, 7 referral and 8 the language toggle; any other
 * value opens the delete-account dialog. The navigation handlers first check network availability
 * and show a no-connection toast when offline. Back, the two dialogs and the language toggle need
 * no network. Both dialogs hand their confirm step to ProfileSignOutCallback, with action 1 for
 * sign-out and 0 for deletion.
 */
package com.elvevel.android.ui.main.view.activities;

import android.view.View;
import android.widget.Toast;

import com.elvevel.android.R;
import com.elvevel.android.data.model.ModelSingleton;
import com.elvevel.android.utils.AndroidUtils;
import com.elvevel.android.utils.LanguageDialog;
import compat.ContextResources;
import helpers.ErrorLogger;
import state.DownloadState;

import java.util.HashMap;
import java.util.Locale;

public final class ProfileClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityProfile profile;

    public ProfileClickListener(ActivityProfile profile, int action) {
        this.action = action;
        this.profile = profile;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                goBack(profile, view);
                return;
            case 1:
                confirmSignOut(profile, view);
                return;
            case 2:
                openLogin(profile, view);
                return;
            case 3:
                openEditProfile(profile, view);
                return;
            case 4:
                openChangePasscode(profile, view);
                return;
            case 5:
                openAboutUs(profile, view);
                return;
            case 6:
                openTermsAndConditions(profile, view);
                return;
            case 7:
                openReferral(profile, view);
                return;
            case 8:
                toggleLanguage(profile, view);
                return;
            default:
                confirmDeleteAccount(profile, view);
                return;
        }
    }

    /**
     * Delegates to the activity's own back handling, so any override there also runs for this
     * button.
     */
    private static void goBack(ActivityProfile activityProfile, View view) {
        com.google.android.gms.internal.fido.b_2.f(activityProfile, "this$0");
        activityProfile.onBackPressed();
    }

    /**
     * Builds a two-button dialog from string resources: title, message, No as the first button
     * label and Yes as the second. The sign-out steps themselves live in the
     * ProfileSignOutCallback with action 1 passed as the callback.
     */
    private static void confirmSignOut(ActivityProfile activityProfile, View view) {
        com.google.android.gms.internal.fido.b_2.f(activityProfile, "this$0");
        String string = activityProfile.getString(R.string.profile_sign_out);
        com.google.android.gms.internal.fido.b_2.e(string, "getString(...)");
        String string2 = activityProfile.getString(R.string.dialog_sign_out_message);
        com.google.android.gms.internal.fido.b_2.e(string2, "getString(...)");
        String string3 = activityProfile.getString(R.string.dialog_btn_no);
        com.google.android.gms.internal.fido.b_2.e(string3, "getString(...)");
        String string4 = activityProfile.getString(R.string.dialog_btn_yes);
        com.google.android.gms.internal.fido.b_2.e(string4, "getString(...)");
        new LanguageDialog(activityProfile, string, string2, string3, string4, new ProfileSignOutCallback(activityProfile, 1)).show();
    }

    /**
     * Starts login and then finishes the profile screen, so login replaces it rather than sitting
     * on top of it.
     */
    private static void openLogin(ActivityProfile activityProfile, View view) {
        com.google.android.gms.internal.fido.b_2.f(activityProfile, "this$0");
        if (AndroidUtils.isNetworkAvailable(activityProfile)) {
            AndroidUtils.startActivity(activityProfile, ActivityLogin.class);
            AndroidUtils.finishWithFadeAnimation(activityProfile);
        } else {
            Toast.makeText(activityProfile, activityProfile.getString(R.string.toast_no_connection), 0).show();
        }
    }

    private static void openEditProfile(ActivityProfile activityProfile, View view) {
        com.google.android.gms.internal.fido.b_2.f(activityProfile, "this$0");
        if (AndroidUtils.isNetworkAvailable(activityProfile)) {
            // Launches edit profile through the activity's editProfileLauncher with no extras, so
            // the result goes to whatever that launcher was registered with.
            AndroidUtils.startActivityForResultWithExtras(activityProfile, ActivityEditProfile.class, null, activityProfile.editProfileLauncher);
        } else {
            Toast.makeText(activityProfile, activityProfile.getString(R.string.toast_no_connection), 0).show();
        }
    }

    private static void openChangePasscode(ActivityProfile activityProfile, View view) {
        com.google.android.gms.internal.fido.b_2.f(activityProfile, "this$0");
        if (AndroidUtils.isNetworkAvailable(activityProfile)) {
            // Starts the passcode screen on top of the profile screen, which stays open.
            AndroidUtils.startActivity(activityProfile, ActivityChangePasscode.class);
        } else {
            Toast.makeText(activityProfile, activityProfile.getString(R.string.toast_no_connection), 0).show();
        }
    }

    private static void openAboutUs(ActivityProfile activityProfile, View view) {
        com.google.android.gms.internal.fido.b_2.f(activityProfile, "this$0");
        if (AndroidUtils.isNetworkAvailable(activityProfile)) {
            // The web view screen gets two entries: title from resources and url picked by
            // language.
            HashMap hashMap = new HashMap();
            hashMap.put("title", activityProfile.getString(R.string.profile_about_us));
            Locale locale = com.yariksoffice.lingver.b_2.d;
            // Only English selects the first page; every other language, Khmer included, gets the
            // second.
            hashMap.put("url", ErrorLogger.isLanguage("en") ? "https://api.example/about_us_en.html" : "https://api.example/about_us_kh.html");
            AndroidUtils.startActivityWithMap(activityProfile, ActivityWebView.class, hashMap, null);
        } else {
            Toast.makeText(activityProfile, activityProfile.getString(R.string.toast_no_connection), 0).show();
        }
    }

    private static void openTermsAndConditions(ActivityProfile activityProfile, View view) {
        com.google.android.gms.internal.fido.b_2.f(activityProfile, "this$0");
        if (AndroidUtils.isNetworkAvailable(activityProfile)) {
            HashMap hashMap = new HashMap();
            hashMap.put("title", activityProfile.getString(R.string.profile_term_condition));
            Locale locale = com.yariksoffice.lingver.b_2.d;
            // Same language rule as the about page: English gets the first terms page, any other
            // language the second.
            hashMap.put("url", ErrorLogger.isLanguage("en") ? "https://api.example/term_and_condition_en.html" : "https://api.example/term_and_condition_kh.html");
            AndroidUtils.startActivityWithMap(activityProfile, ActivityWebView.class, hashMap, null);
        } else {
            Toast.makeText(activityProfile, activityProfile.getString(R.string.toast_no_connection), 0).show();
        }
    }

    private static void openReferral(ActivityProfile activityProfile, View view) {
        com.google.android.gms.internal.fido.b_2.f(activityProfile, "this$0");
        // The test is inverted compared with the other handlers, but the outcome is the same: a
        // toast when offline, the referral screen otherwise.
        if (!AndroidUtils.isNetworkAvailable(activityProfile)) {
            Toast.makeText(activityProfile, activityProfile.getString(R.string.toast_no_connection), 0).show();
        } else {
            AndroidUtils.startActivity(activityProfile, MyReferralActivity.class);
        }
    }

    // Switches between Khmer and English and updates the flag icon.
    private static void toggleLanguage(ActivityProfile activityProfile, View view) {
        com.google.android.gms.internal.fido.b_2.f(activityProfile, "this$0");
        Locale locale = com.yariksoffice.lingver.b_2.d;
        // Only km switches to English; any other current language, English included, switches to
        // Khmer, so repeated taps alternate between the two.
        if (ErrorLogger.isLanguage("km")) {
            activityProfile.changeLanguage("en", "US");
            // The flag shown is the one for the language just chosen, not the previous one.
            activityProfile.getBinding().imgFlag.setImageDrawable(ContextResources.getDrawable(activityProfile, R.drawable.ic_flag_en));
        } else {
            activityProfile.changeLanguage("km", "KH");
            activityProfile.getBinding().imgFlag.setImageDrawable(ContextResources.getDrawable(activityProfile, R.drawable.ic_flag_kh));
        }
        // The singleton may not exist yet, so the change flag is set only when it does, while
        // DownloadState.needsRefresh is set on every toggle.
        ModelSingleton companion = ModelSingleton.Companion.getInstance();
        if (companion != null) {
            companion.setChangeLanguage(1);
        }
        DownloadState.needsRefresh = true;
    }

    /**
     * Same dialog shape as sign-out but labelled Cancel and Accept, passing ProfileSignOutCallback
     * with action 0; that callback runs the same steps for either action.
     */
    private static void confirmDeleteAccount(ActivityProfile activityProfile, View view) {
        com.google.android.gms.internal.fido.b_2.f(activityProfile, "this$0");
        String string = activityProfile.getString(R.string.dialog_delete_account_title);
        com.google.android.gms.internal.fido.b_2.e(string, "getString(...)");
        String string2 = activityProfile.getString(R.string.dialog_delete_account_message);
        com.google.android.gms.internal.fido.b_2.e(string2, "getString(...)");
        String string3 = activityProfile.getString(R.string.dialog_btn_cancel);
        com.google.android.gms.internal.fido.b_2.e(string3, "getString(...)");
        String string4 = activityProfile.getString(R.string.dialog_btn_accept);
        com.google.android.gms.internal.fido.b_2.e(string4, "getString(...)");
        new LanguageDialog(activityProfile, string, string2, string3, string4, new ProfileSignOutCallback(activityProfile, 0)).show();
    }
}
