/*
 * Handles the enter-PIN screen's two network results; the index given at construction picks the
 * handler. Index 0 handles the OTP request and any other index handles passcode sign-in. Both cast
 * the emission to r0_2 and branch on apiResponse.a.c(): the true branch moves the user on, and the
 * false branch shows an InfoDialog. The activity, the type string and the view model are captured
 * at construction and read by both handlers. Each handler ends by calling i with the activity on
 * the view-model field it handled, whatever the outcome.
 */
package com.elvevel.android.ui.main.view.activities;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.elvevel.android.R;
import com.elvevel.android.data.model.ModelProfile;
import com.elvevel.android.ui.main.viewmodel.EnterPinViewModel;
import com.elvevel.android.ui.main.viewmodel.SplashViewModel;
import com.elvevel.android.utils.AndroidUtils;
import com.elvevel.android.utils.InfoDialog;
import com.elvevel.android.utils.ProfilePrefs;
import com.elvevel.android.utils.database.MovieViewModel;
import com.google.android.gms.internal.fido.b_2;

import java.util.HashMap;

import retrofit2.r0_2;

public final class EnterPinSignInObserver implements androidx.lifecycle.d0_2 {
    public final int index;
    public final ActivityEnterPin activity;
    public final String type;
    public final EnterPinViewModel viewModel;

    /**
     * The type is stored as given, null included; branch 0 forwards it to the OTP screen and the
     * other branch passes it to registerDevice.
     */
    public EnterPinSignInObserver(ActivityEnterPin activity, String str, EnterPinViewModel enterPinViewModel, int index) {
        this.index = index;
        this.activity = activity;
        this.type = str;
        this.viewModel = enterPinViewModel;
    }

    @Override
    public final void b(Object obj) {
        int index = this.index;
        String str = this.type;
        EnterPinViewModel enterPinViewModel = this.viewModel;
        ActivityEnterPin activityEnterPin = this.activity;
        r0_2 apiResponse = (r0_2) obj;
        switch (index) {
            case 0:
                int code = ActivityEnterPin.DEFAULT_CODE;
                b_2.f(activityEnterPin, "this$0");
                b_2.f(str, "$type");
                b_2.f(enterPinViewModel, "$viewModel");
                // On a true result the screen shows a short toast and opens ActivityOTP with the
                // phone number and type as extras; it does this before finishing the current
                // activity.
                if (apiResponse.a.c()) {
                    Toast.makeText(activityEnterPin, activityEnterPin.getString(R.string.toast_send_otp), 0).show();
                    HashMap hashMap = new HashMap();
                    hashMap.put("phone", activityEnterPin.phoneNumber);
                    hashMap.put("type", str);
                    AndroidUtils.openActivity(activityEnterPin, ActivityOTP.class, hashMap, null);
                    AndroidUtils.finishActivity(activityEnterPin);
                } else {
                    String string = activityEnterPin.getString(R.string.dialog_something_went_wrong_title);
                    b_2.e(string, "getString(...)");
                    String string2 = activityEnterPin.getString(R.string.dialog_something_went_wrong_message);
                    b_2.e(string2, "getString(...)");
                    String string3 = activityEnterPin.getString(R.string.dialog_btn_okay);
                    b_2.e(string3, "getString(...)");
                    new InfoDialog(activityEnterPin, string, string2, string3).show();
                }
                // This runs on both outcomes, after the navigation or the dialog.
                enterPinViewModel.sendOtpResult.i(activityEnterPin);
                return;
            default:
                int code2 = ActivityEnterPin.DEFAULT_CODE;
                b_2.f(activityEnterPin, "this$0");
                b_2.f(enterPinViewModel, "$viewModel");
                if (apiResponse.a.c()) {
                    // The body may be null; saveProfile receives it as is, and the log line below
                    // then prints null for the id.
                    ModelProfile modelProfile = (ModelProfile) apiResponse.b;
                    SharedPreferences userProfilePrefs = activityEnterPin.getSharedPreferences("UserProfile", 0);
                    new ProfilePrefs(userProfilePrefs).saveProfile(modelProfile);
                    String string4 = userProfilePrefs.getString("id", null);
                    // A missing "id" entry gives userId 0.
                    int userId = string4 != null ? Integer.parseInt(string4) : 0;
                    SharedPreferences sharedPreferences = activityEnterPin.getSharedPreferences("lastUserId", 0);
                    Integer lastUserId = sharedPreferences != null ? Integer.valueOf(sharedPreferences.getInt("lastUserId", 0)) : null;
                    // A different user was signed in before on this device
                    if (lastUserId == null || lastUserId.intValue() != 0) {
                        // Cleanup runs when lastUserId is null, or when it is non-zero and differs
                        // from userId. For example, last 0 skips it; last 7 with userId 7 skips
                        // it; last 7 with userId 12 calls onUserChanged on the MovieViewModel and
                        // then makes the q2 call.
                        if (lastUserId == null || userId != lastUserId.intValue()) {
                            ((MovieViewModel) new androidx.lifecycle.b1_2(activityEnterPin).a(MovieViewModel.class)).onUserChanged();
                            q2.e_2.a.f(activityEnterPin).e();
                        }
                    }
                    SplashViewModel splashViewModel = new SplashViewModel(new androidx.work.impl.constraints.controllers.e_2(1));
                    // String.valueOf turns a null type into the text "null" rather than passing
                    // null.
                    splashViewModel.registerDevice(String.valueOf(str), AndroidUtils.getDeviceId(activityEnterPin));
                    AndroidUtils.logEvent(activityEnterPin, "Successful sign_in with passcode (" + (modelProfile != null ? modelProfile.getId() : null) + ")");
                    Toast.makeText(activityEnterPin, activityEnterPin.getString(R.string.toast_sign_in_success), 0).show();
                    // The screen is left before refreshUserState runs, which gets a null second
                    // argument.
                    activityEnterPin.onBackPressed();
                    AndroidUtils.refreshUserState(activityEnterPin, null);
                } else {
                    String string5 = activityEnterPin.getString(R.string.dialog_something_went_wrong_title);
                    b_2.e(string5, "getString(...)");
                    // A failed sign-in shows the wrong-PIN message; the OTP branch shows the
                    // generic message instead.
                    String string6 = activityEnterPin.getString(R.string.wrong_pin);
                    b_2.e(string6, "getString(...)");
                    String string7 = activityEnterPin.getString(R.string.dialog_btn_okay);
                    b_2.e(string7, "getString(...)");
                    new InfoDialog(activityEnterPin, string5, string6, string7).show();
                }
                enterPinViewModel.signInResult.i(activityEnterPin);
                return;
        }
    }
}
