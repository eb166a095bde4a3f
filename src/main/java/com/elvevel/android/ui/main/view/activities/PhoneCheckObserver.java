/*
 * Handles the two phone-login responses for ActivityLogin, and step picks which one. Step 0 takes
 * the result of a phone check. It either opens ActivityEnterPin or starts registration. Any other
 * step takes the registration result and either opens ActivityCreatePin or shows an error dialog.
 * On failure, step 0 creates a LoginViewModel, calls registerPhone and observes registerResponse
 * with a new step 1 observer, so the two steps run one after the other.
 */
package com.elvevel.android.ui.main.view.activities;

import androidx.lifecycle.d0_2;
import androidx.work.impl.constraints.controllers.e_2;

import com.elvevel.android.R;
import com.elvevel.android.ui.main.viewmodel.LoginViewModel;
import com.elvevel.android.utils.AndroidUtils;
import com.elvevel.android.utils.InfoDialog;
import com.google.android.gms.internal.fido.b_2;

import java.util.HashMap;

import retrofit2.r0_2;

public final class PhoneCheckObserver implements d0_2 {
    public final int step;
    public final String phone;
    public final ActivityLogin activity;

    public PhoneCheckObserver(String phone, ActivityLogin activityLogin, int step) {
        this.step = step;
        this.phone = phone;
        this.activity = activityLogin;
    }

    @Override
    public final void b(Object obj) {
        int step = this.step;
        ActivityLogin activityLogin = activity;
        String phoneNumber = phone;
        // obj must be an r0_2, or the cast throws ClassCastException.
        r0_2 response = (r0_2) obj;
        switch (step) {
            case 0:
                int loginState = ActivityLogin.loginState;
                b_2.f(phoneNumber, "$phone");
                b_2.f(activityLogin, "this$0");
                // Success is read from response.a.c(). When it is true, the phone goes to the PIN
                // screen as a map entry under the key "phone".
                if (response.a.c()) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("phone", phoneNumber);
                    AndroidUtils.startActivityWithMap(activityLogin, ActivityEnterPin.class, map, null);
                    // -1 is RESULT_OK, set before finishing, so an activity that started this one
                    // for a result receives success.
                    activityLogin.setResult(-1);
                    AndroidUtils.finishWithFadeAnimation(activityLogin);
                } else {
                    // Lookup failed: register the phone and observe the result with step 1
                    e_2 tokenType = new e_2(1);
                    LoginViewModel viewModel = new LoginViewModel(tokenType);
                    String token = activityLogin.headerToken;
                    // Without headerToken the branch throws before registerPhone is called.
                    if (token == null) {
                        b_2.G("headerToken");
                        throw null;
                    }
                    viewModel.registerPhone(token, phoneNumber);
                    // Observers are attached to the activity's lifecycle after registerPhone is
                    // called. Errors go to a LoginObserver built with 3.
                    viewModel.registerResponse.d(activityLogin, new PhoneCheckObserver(phoneNumber, activityLogin, 1));
                    viewModel.errorMessage.d(activityLogin, new LoginObserver(activityLogin, 3));
                }
                return;
            default:
                int currentLoginState = ActivityLogin.loginState;
                b_2.f(phoneNumber, "$phone");
                b_2.f(activityLogin, "this$0");
                if (response.a.c()) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("phone", phoneNumber);
                    AndroidUtils.startActivityWithMap(activityLogin, ActivityCreatePin.class, map, null);
                    activityLogin.setResult(-1);
                    AndroidUtils.finishWithFadeAnimation(activityLogin);
                } else {
                    // A failed registration shows one InfoDialog built from three string
                    // resources, and the activity stays open.
                    String string = activityLogin.getString(R.string.dialog_something_went_wrong_title);
                    b_2.e(string, "getString(...)");
                    String string2 = activityLogin.getString(R.string.dialog_something_went_wrong_message);
                    b_2.e(string2, "getString(...)");
                    String string3 = activityLogin.getString(R.string.dialog_btn_okay);
                    b_2.e(string3, "getString(...)");
                    new InfoDialog(activityLogin, string, string2, string3).show();
                }
                return;
        }
    }
}
