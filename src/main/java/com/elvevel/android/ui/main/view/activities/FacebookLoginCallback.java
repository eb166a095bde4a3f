/*
 * Passes a successful login's access token string to ActivityLogin.signInWithFacebook. Cancel does
 * nothing, and an error only has its argument passed to b_2.f, so neither case shows anything to
 * the user.
 */
package com.elvevel.android.ui.main.view.activities;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.android.gms.internal.fido.b_2;

public final class FacebookLoginCallback implements FacebookCallback {

    public final ActivityLogin activity;

    public FacebookLoginCallback(ActivityLogin activityLogin) {
        this.activity = activityLogin;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onError(FacebookException facebookException) {
        b_2.f(facebookException, "error");
    }

    @Override
    public final void onSuccess(Object obj) {
        LoginResult loginResult = (LoginResult) obj;
        b_2.f(loginResult, "result");
        String token = loginResult.getAccessToken().getToken();
        this.activity.signInWithFacebook(token);
    }
}
