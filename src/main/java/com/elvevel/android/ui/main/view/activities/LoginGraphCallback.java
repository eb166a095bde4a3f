/*
 * Serves as the Facebook Graph callback for ActivityLogin. Once a Graph request completes with a
 * JSON object, it logs in with the stored access token's string. There are two constructors, and
 * only the one taking an AccessToken leaves the shared field in a form that onCompleted can use.
 */
package com.elvevel.android.ui.main.view.activities;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.android.gms.internal.fido.b_2;
import com.hbb20.CountryCodePicker;

import logging.DebugLog;

import org.json.JSONObject;

public final class LoginGraphCallback implements com.hbb20.o_2, GraphRequest.GraphJSONObjectCallback {
    public final ActivityLogin activity;
    // Holds the country code picker or the access token, depending on the constructor used.
    public final Object accessToken;

    public LoginGraphCallback(ActivityLogin activityLogin, CountryCodePicker countryCodePicker) {
        this.activity = activityLogin;
        this.accessToken = countryCodePicker;
    }

    @Override
    public final void onCompleted(JSONObject jSONObject, GraphResponse graphResponse) {
        // The cast sits outside the try, so an instance built with the CountryCodePicker
        // constructor fails here with ClassCastException instead of being logged.
        AccessToken accessToken2 = (AccessToken) this.accessToken;
        ActivityLogin activityLogin = this.activity;
        b_2.f(activityLogin, "this$0");
        // A null JSON result skips the login entirely; the GraphResponse is never read.
        if (jSONObject != null) {
            try {
                activityLogin.loginWithFacebook(accessToken2.getToken());
            } catch (Exception e) {
                // Any exception from reading the token or from loginWithFacebook is caught, and
                // only its message goes to DebugLog.log with "Err".
                DebugLog.log(e.getMessage(), "Err");
            }
        }
    }

    public LoginGraphCallback(AccessToken accessToken2, ActivityLogin activityLogin) {
        this.accessToken = accessToken2;
        this.activity = activityLogin;
    }
}
