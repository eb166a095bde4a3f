/*
 * Reacts to values delivered through b for the login screen, with the action field picking the
 * branch. Action 0 receives a sign-in response. On success it stores the tokens in the AuthToken
 * preferences, starts a profile fetch through a new LoginViewModel wired to a DispatchingObserver
 * and another LoginObserver, then reports success and closes the screen. Otherwise it shows an
 * error dialog and saves nothing. Every other action casts the value to Boolean and passes it to
 * showLoading.
 */
package com.elvevel.android.ui.main.view.activities;

import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

import com.elvevel.android.R;
import com.elvevel.android.data.model.ModelAuthFacebook;
import com.elvevel.android.ui.main.viewmodel.LoginViewModel;
import com.elvevel.android.utils.AndroidUtils;
import com.elvevel.android.utils.InfoDialog;
import app.binding.LoginLayoutBinding;
import helpers.ErrorLogger;

public final class LoginObserver implements androidx.lifecycle.d0_2 {
    public final int action;
    public final ActivityLogin activity;

    public LoginObserver(ActivityLogin activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void b(Object obj) {
        ActivityLogin activityLogin = this.activity;
        // Actions 1, 2, 3 and the default branch run identical code; only the action value at
        // construction differs.
        switch (action) {
            case 0: {
                retrofit2.r0_2 response = (retrofit2.r0_2) obj;
                com.google.android.gms.internal.fido.b_2.f(activityLogin, "this$0");
                // The body is read and stored only when response.a.c() is true; otherwise the
                // generic error dialog below is shown.
                if (response.a.c()) {
                    SharedPreferences.Editor editor = activityLogin.getSharedPreferences("AuthToken", 0).edit();
                    ModelAuthFacebook body = (ModelAuthFacebook) response.b;
                    // If the body is null, String.valueOf writes the text "null" and the access
                    // token becomes "bearer null", because both puts still run.
                    editor.putString("refreshToken", String.valueOf(body != null ? body.getRefreshToken() : null));
                    editor.putString("accessToken", "bearer " + (body != null ? body.getAccessToken() : null));
                    editor.apply();
                    // The same bearer-prefixed value is rebuilt here for the profile request
                    // rather than read back from the preference just written.
                    String token = ErrorLogger.concat("bearer ", body != null ? body.getAccessToken() : null);
                    LoginLayoutBinding loginBinding = activityLogin.binding;
                    if (loginBinding == null) {
                        com.google.android.gms.internal.fido.b_2.G("binding");
                        throw null;
                    }
                    EditText editText2 = loginBinding.edtPhoneNumber;
                    com.google.android.gms.internal.fido.b_2.e(editText2, "edtPhoneNumber");
                    // Hides the keyboard tied to the phone field before the screen closes.
                    activityLogin.hideKeyboard(editText2);
                    // A fresh view model is built for each successful login. Its userProfile goes
                    // through d to a DispatchingObserver holding the token and the view model. Its
                    // loading goes to a LoginObserver with action 4, which lands in the default
                    // showLoading branch.
                    LoginViewModel loginViewModel = new LoginViewModel(new androidx.work.impl.constraints.controllers.e_2(1));
                    loginViewModel.fetchUserProfile(String.valueOf(token));
                    loginViewModel.userProfile.d(activityLogin, new DispatchingObserver(activityLogin, token, loginViewModel, 0));
                    loginViewModel.loading.d(activityLogin, new LoginObserver(activityLogin, 4));
                    Toast.makeText(activityLogin, activityLogin.getString(R.string.toast_sign_in_success), 0).show();
                    // -1 is RESULT_OK, telling the caller that sign-in succeeded before the fade
                    // finish.
                    activityLogin.setResult(-1);
                    AndroidUtils.finishWithFadeAnimation(activityLogin);
                    return;
                }
                String string = activityLogin.getString(R.string.dialog_something_went_wrong_title);
                com.google.android.gms.internal.fido.b_2.e(string, "getString(...)");
                String string2 = activityLogin.getString(R.string.dialog_something_went_wrong_message);
                com.google.android.gms.internal.fido.b_2.e(string2, "getString(...)");
                String string3 = activityLogin.getString(R.string.dialog_btn_okay);
                com.google.android.gms.internal.fido.b_2.e(string3, "getString(...)");
                new InfoDialog(activityLogin, string, string2, string3).show();
                return;
            }
            case 1: {
                Boolean visible = (Boolean) obj;
                com.google.android.gms.internal.fido.b_2.f(activityLogin, "this$0");
                com.google.android.gms.internal.fido.b_2.c(visible);
                // A non-Boolean value makes the cast above throw ClassCastException before this
                // call.
                activityLogin.showLoading(visible);
                return;
            }
            case 2: {
                Boolean visible = (Boolean) obj;
                com.google.android.gms.internal.fido.b_2.f(activityLogin, "this$0");
                com.google.android.gms.internal.fido.b_2.c(visible);
                activityLogin.showLoading(visible);
                return;
            }
            case 3: {
                Boolean visible = (Boolean) obj;
                com.google.android.gms.internal.fido.b_2.f(activityLogin, "this$0");
                com.google.android.gms.internal.fido.b_2.c(visible);
                activityLogin.showLoading(visible);
                return;
            }
            default: {
                Boolean visible = (Boolean) obj;
                com.google.android.gms.internal.fido.b_2.f(activityLogin, "this$0");
                com.google.android.gms.internal.fido.b_2.c(visible);
                activityLogin.showLoading(visible);
                return;
            }
        }
    }
}
