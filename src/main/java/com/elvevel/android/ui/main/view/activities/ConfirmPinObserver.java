/*
 * Handles the value delivered to ActivityConfirmPin after a PIN is entered. When response.a.c() is
 * true, it shows a toast and moves on to OTP entry, carrying the PIN and phone. Otherwise it shows
 * a generic error dialog and calls resetInput. In both outcomes it ends by passing the activity to
 * sendOtpResult.i.
 */
package com.elvevel.android.ui.main.view.activities;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.elvevel.android.R;
import com.elvevel.android.ui.main.viewmodel.ConfirmPinViewModel;
import com.elvevel.android.utils.AndroidUtils;
import com.elvevel.android.utils.InfoDialog;
import com.google.android.gms.internal.fido.b_2;
import retrofit2.r0_2;

import java.util.HashMap;

public final class ConfirmPinObserver implements Observer {

    /**
     * The activity, PIN and phone are captured at construction and only read in onChanged.
     */
    public final ActivityConfirmPin activity;
    public final String pin;
    public final String phone;

    public ConfirmPinObserver(ActivityConfirmPin activityConfirmPin, String str, String str2) {
        this.activity = activityConfirmPin;
        this.pin = str;
        this.phone = str2;
    }

    @Override
    public final void onChanged(Object obj) {
        r0_2 response = (r0_2) obj;
        ActivityConfirmPin activityConfirmPin = this.activity;
        b_2.f(activityConfirmPin, "this$0");
        String str2 = this.pin;
        b_2.f(str2, "$pin");
        String str3 = this.phone;
        b_2.f(str3, "$phone");
        // On the true branch, ActivityOTP gets the extras pin, phone and type SETUP_PIN, and this
        // activity is finished right after the open call.
        if (response.a.c()) {
            Toast.makeText(activityConfirmPin, activityConfirmPin.getString(R.string.toast_send_otp), 0).show();
            HashMap hashMap = new HashMap();
            hashMap.put("pin", str2);
            hashMap.put("phone", str3);
            hashMap.put("type", "SETUP_PIN");
            AndroidUtils.openActivity(activityConfirmPin, ActivityOTP.class, hashMap, null);
            AndroidUtils.finishActivity(activityConfirmPin);
        } else {
            String string = activityConfirmPin.getString(R.string.dialog_something_went_wrong_title);
            b_2.e(string, "getString(...)");
            String string2 = activityConfirmPin.getString(R.string.dialog_something_went_wrong_message);
            b_2.e(string2, "getString(...)");
            String string3 = activityConfirmPin.getString(R.string.dialog_btn_okay);
            b_2.e(string3, "getString(...)");
            new InfoDialog(activityConfirmPin, string, string2, string3).show();
            activityConfirmPin.resetInput();
        }
        // viewModel must be set before a value arrives. If it is null, b_2.G is called and throw
        // null raises NullPointerException, after the navigation or dialog has already happened.
        ConfirmPinViewModel confirmPinViewModel = activityConfirmPin.viewModel;
        if (confirmPinViewModel != null) {
            confirmPinViewModel.sendOtpResult.i(activityConfirmPin);
        } else {
            b_2.G("viewModel");
            throw null;
        }
    }
}
