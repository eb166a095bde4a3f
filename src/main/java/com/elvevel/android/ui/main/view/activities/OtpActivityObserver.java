/*
 * Reacts to the OTP screen's view-model emissions; the index set at construction selects the
 * handler. Indexes 1, 3 and 5 and the default pass an emitted Boolean to showLoading. Index 0
 * handles an OTP resend result, 2 an OTP sign-in result and 4 a passcode sign-in result; each
 * casts the emission to r0_2 and branches on a.c(). Both sign-in handlers store tokens in the
 * "AuthToken" preferences before calling onSignedIn. Each of the three result handlers finishes by
 * calling i with the activity on the view-model field it read.
 */
package com.elvevel.android.ui.main.view.activities;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.elvevel.android.R;
import com.elvevel.android.data.model.ModelSignInWithOTP;
import com.elvevel.android.data.model.ModelSignInWithPin;
import com.elvevel.android.utils.AndroidUtils;
import com.elvevel.android.utils.InfoDialog;
import com.google.android.gms.internal.fido.b_2;

import retrofit2.r0_2;

public final class OtpActivityObserver implements androidx.lifecycle.d0_2 {
    public final int index;
    public final ActivityOTP activity;

    public OtpActivityObserver(ActivityOTP activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void b(Object obj) {
        int index = this.index;
        ActivityOTP this$0 = this.activity;
        // The emission is cast inside each branch, so an index paired with an emission of the
        // other type fails with ClassCastException.
        switch (index) {
            case 0:
                r0_2 it = (r0_2) obj;
                int code = ActivityOTP.DEFAULT_CODE;
                b_2.f(this$0, "this$0");
                // A successful resend only shows a toast; this flow does not navigate anywhere.
                if (it.a.c()) {
                    Toast.makeText(this$0, this$0.getString(R.string.toast_send_otp), 0).show();
                } else {
                    String string = this$0.getString(R.string.dialog_something_went_wrong_title);
                    b_2.e(string, "getString(...)");
                    String string2 = this$0.getString(R.string.dialog_something_went_wrong_message);
                    b_2.e(string2, "getString(...)");
                    String string3 = this$0.getString(R.string.dialog_btn_okay);
                    b_2.e(string3, "getString(...)");
                    new InfoDialog(this$0, string, string2, string3).show();
                }
                // This runs after either outcome of the resend.
                this$0.getViewModel().resendOtpResult.i(this$0);
                return;
            case 1:
                Boolean it2 = (Boolean) obj;
                int code2 = ActivityOTP.DEFAULT_CODE;
                b_2.f(this$0, "this$0");
                b_2.c(it2);
                this$0.showLoading(it2);
                return;
            case 2:
                r0_2 it3 = (r0_2) obj;
                int code3 = ActivityOTP.DEFAULT_CODE;
                b_2.f(this$0, "this$0");
                if (it3.a.c()) {
                    AndroidUtils.logEvent(this$0, "Successful sign in with otp");
                    SharedPreferences.Editor editor = this$0.getSharedPreferences("AuthToken", 0).edit();
                    ModelSignInWithOTP modelSignInWithOTP = (ModelSignInWithOTP) it3.b;
                    // String.valueOf stores the text "null" when the body or its refresh token is
                    // null, so this key is written on every successful result.
                    editor.putString("refreshToken", String.valueOf(modelSignInWithOTP != null ? modelSignInWithOTP.getRefreshToken() : null));
                    // The access token is stored with a "bearer " prefix. A token abc becomes
                    // "bearer abc", and a null body or token gives "bearer null".
                    editor.putString("accessToken", "bearer " + (modelSignInWithOTP != null ? modelSignInWithOTP.getAccessToken() : null));
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so a later read in this process already sees both tokens.
                    editor.apply();
                    // onSignedIn gets the same prefixed string, built again here rather than read
                    // back from preferences.
                    this$0.onSignedIn("bearer " + (modelSignInWithOTP != null ? modelSignInWithOTP.getAccessToken() : null));
                } else {
                    AndroidUtils.logEvent(this$0, "Failed sign in with otp");
                    String string4 = this$0.getString(R.string.dialog_something_went_wrong_title);
                    b_2.e(string4, "getString(...)");
                    String string5 = this$0.getString(R.string.dialog_something_went_wrong_message);
                    b_2.e(string5, "getString(...)");
                    String string6 = this$0.getString(R.string.dialog_btn_okay);
                    b_2.e(string6, "getString(...)");
                    new InfoDialog(this$0, string4, string5, string6).show();
                }
                // This runs for both outcomes, after the tokens are saved or the dialog is shown.
                this$0.getViewModel().otpSignInResult.i(this$0);
                return;
            case 3:
                Boolean it4 = (Boolean) obj;
                int code4 = ActivityOTP.DEFAULT_CODE;
                b_2.f(this$0, "this$0");
                b_2.c(it4);
                this$0.showLoading(it4);
                return;
            case 4:
                r0_2 it5 = (r0_2) obj;
                int code5 = ActivityOTP.DEFAULT_CODE;
                b_2.f(this$0, "this$0");
                if (it5.a.c()) {
                    // This mirrors index 2 but reads the body as ModelSignInWithPin and logs
                    // passcode events. It writes the same "AuthToken" keys, so whichever sign-in
                    // completes last decides the stored tokens.
                    AndroidUtils.logEvent(this$0, "Successful sign in with passcode");
                    SharedPreferences.Editor editor2 = this$0.getSharedPreferences("AuthToken", 0).edit();
                    ModelSignInWithPin modelSignInWithPin = (ModelSignInWithPin) it5.b;
                    editor2.putString("refreshToken", String.valueOf(modelSignInWithPin != null ? modelSignInWithPin.getRefreshToken() : null));
                    editor2.putString("accessToken", "bearer " + (modelSignInWithPin != null ? modelSignInWithPin.getAccessToken() : null));
                    editor2.apply();
                    this$0.onSignedIn("bearer " + (modelSignInWithPin != null ? modelSignInWithPin.getAccessToken() : null));
                } else {
                    // A failed passcode sign-in shows the generic something-went-wrong text here,
                    // not a wrong-PIN message.
                    AndroidUtils.logEvent(this$0, "Failed sign in with passcode");
                    String string7 = this$0.getString(R.string.dialog_something_went_wrong_title);
                    b_2.e(string7, "getString(...)");
                    String string8 = this$0.getString(R.string.dialog_something_went_wrong_message);
                    b_2.e(string8, "getString(...)");
                    String string9 = this$0.getString(R.string.dialog_btn_okay);
                    b_2.e(string9, "getString(...)");
                    new InfoDialog(this$0, string7, string8, string9).show();
                }
                // This runs for both outcomes, after the tokens are saved or the dialog is shown.
                this$0.getViewModel().pinSignInResult.i(this$0);
                return;
            case 5:
                Boolean it6 = (Boolean) obj;
                int code6 = ActivityOTP.DEFAULT_CODE;
                b_2.f(this$0, "this$0");
                b_2.c(it6);
                this$0.showLoading(it6);
                return;
            default:
                Boolean it7 = (Boolean) obj;
                int code7 = ActivityOTP.DEFAULT_CODE;
                b_2.f(this$0, "this$0");
                b_2.c(it7);
                this$0.showLoading(it7);
                return;
        }
    }
}
