/*
 * Click listener for two login-screen buttons. Mode 0 acts as back; any other mode starts Facebook
 * sign-in. With a network, an existing Facebook profile and a current unexpired access token, it
 * sends an asynchronous Graph "me" request whose reply goes to FacebookProfileCallback. In the
 * other networked cases it clicks the activity's Facebook login button instead, and without a
 * network it shows a no-connection dialog.
 */
package com.elvevel.android.ui.main.view.activities;

import android.os.Bundle;
import android.view.View;

import com.elvevel.android.R;
import com.elvevel.android.utils.AndroidUtils;
import com.elvevel.android.utils.InfoDialog;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.Profile;

import logging.ErrorLogger;

public final class LoginClickListener implements View.OnClickListener {
    public final ActivityLogin login;
    public final int mode;

    public LoginClickListener(ActivityLogin login, int mode) {
        this.login = login;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 0 -> {
                var loginurMum = this.login;
                loginurMum.onBackPressed();
            }

            default -> {
                var loginur_mom = this.login;
                // The keyboard is hidden before the network check, so every outcome, including the
                // dialog, starts with it closed.
                loginur_mom.hideKeyboard(loginur_mom.binding.edtPhoneNumber);
                if (AndroidUtils.isNetworkAvailable(loginur_mom)) {
                    if (Profile.Companion.getCurrentProfile() != null) {
                        try {
                            loginur_mom.hideKeyboard(loginur_mom.binding.edtPhoneNumber);
                            AccessToken currentAccessToken = AccessToken.Companion.getCurrentAccessToken();
                            // A missing or expired token does not fail; it falls through to the
                            // login button, which starts a fresh sign-in.
                            if (currentAccessToken != null && !currentAccessToken.isExpired()) {
                                GraphRequest request = GraphRequest.Companion.newMeRequest(currentAccessToken,
                                        new FacebookProfileCallback(currentAccessToken, loginur_mom));
                                Bundle bundle = new Bundle();
                                bundle.putString("field", "token");
                                request.setParameters(bundle);
                                // executeAsync returns at once; the result arrives later in
                                // FacebookProfileCallback, not in this method.
                                request.executeAsync();
                            } else {
                                View button = loginur_mom.btnFacebookLogin;
                                // btnFacebookLogin may be null, in which case the click does
                                // nothing.
                                if (button != null) {
                                    button.performClick();
                                }
                            }
                        } catch (Exception e) {
                            // Only the message is logged; the click otherwise ends silently.
                            ErrorLogger.log(e.getMessage(), "Err");
                        }
                    } else {
                        View button = loginur_mom.btnFacebookLogin;
                        if (button != null) {
                            button.performClick();
                        }
                    }
                } else {
                    new InfoDialog(loginur_mom,
                            loginur_mom.getString(R.string.toast_no_connection),
                            loginur_mom.getString(R.string.check_internet),
                            loginur_mom.getString(R.string.dialog_btn_okay)).show();
                }
            }
        }
    }
}
