/*
 * Handles the two buttons of the payment OTP screen: action 0 goes back, and any other action
 * submits the OTP. Submission reads the input field and shows an InfoDialog when the input is
 * rejected. Otherwise it builds a JSON body from the intent's transactionId and the otp text,
 * creates a new PaymentOTPViewModel and calls verifyOtp with the activity's headerAccessToken. It
 * then attaches PaymentOtpObserver modes 0 and 1 to otpResult and otpStatus. A missing binding,
 * viewModel or headerAccessToken ends the click in a throw rather than a normal return.
 */
package com.elvevel.android.ui.main.view.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import binding.OtpBinding;

import com.elvevel.android.R;
import com.elvevel.android.ui.main.viewmodel.PaymentOTPViewModel;
import com.elvevel.android.utils.AndroidUtils;
import com.elvevel.android.utils.InfoDialog;
import com.google.android.gms.internal.fido.b_2;

import java.util.HashMap;

import org.json.JSONObject;

public final class OtpClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityPaymentOTP activity;

    public OtpClickListener(ActivityPaymentOTP activityPaymentOTP, int i) {
        this.action = i;
        this.activity = activityPaymentOTP;
    }

    @Override
    public final void onClick(View view) {
        // Wrapping the whole switch lets every Throwable, checked or not, leave onClick as the
        // same object.
        try {
            // Set by whichever rejection branch runs and shown once, after the branches meet.
            Dialog dialog;
            switch (this.action) {
                case 0:
                    final ActivityPaymentOTP activityPaymentOTP = this.activity;
                    b_2.f(activityPaymentOTP, "this$0");
                    activityPaymentOTP.onBackPressed();
                    return;
                default:
                    ActivityPaymentOTP activityPaymentOTP2 = this.activity;
                    b_2.f(activityPaymentOTP2, "this$0");
                    OtpBinding otpBinding = activityPaymentOTP2.binding;
                    if (otpBinding != null) {
                        // The processed input text drives the checks; the otp value sent later is
                        // recomputed from the field in the same way.
                        String obj = kotlin.text.j_2.S(((EditText) otpBinding.otpInput).getText().toString()).toString();
                        // Input rejected by this check and input shorter than six characters both
                        // get the same required-OTP dialog, so the user sees one message for both.
                        if (!b_2.a(obj, "")) {
                            // The OTP needs at least six characters before it is sent.
                            if (obj.length() >= 6) {
                                // A new view model is created on each valid submit, so observers
                                // added by an earlier click stay on the previous instance.
                                activityPaymentOTP2.viewModel = new PaymentOTPViewModel(new androidx.work.impl.constraints.controllers.e_2(1));
                                HashMap<String, String> mapExtra = AndroidUtils.getMapExtra(activityPaymentOTP2.getIntent());
                                String str = mapExtra != null ? mapExtra.get("transactionId") : null;
                                JSONObject jSONObject = new JSONObject();
                                // With no extras map the id is null, and JSONObject.put with a
                                // null value removes the key, so the body then carries only otp.
                                jSONObject.put("transactionId", str);
                                OtpBinding otpBinding2 = activityPaymentOTP2.binding;
                                if (otpBinding2 != null) {
                                    jSONObject.put("otp", kotlin.text.j_2.S(((EditText) otpBinding2.otpInput).getText().toString()).toString());
                                    String jSONObject2 = jSONObject.toString();
                                    b_2.e(jSONObject2, "toString(...)");
                                    okhttp3.l0_2 requestBody = kotlinx.coroutines.channels.j_2.x(jSONObject2, null);
                                    PaymentOTPViewModel paymentOTPViewModel = activityPaymentOTP2.viewModel;
                                    if (paymentOTPViewModel != null) {
                                        String str2 = activityPaymentOTP2.headerAccessToken;
                                        if (str2 != null) {
                                            paymentOTPViewModel.verifyOtp(str2, requestBody);
                                            PaymentOTPViewModel paymentOTPViewModel2 = activityPaymentOTP2.viewModel;
                                            if (paymentOTPViewModel2 != null) {
                                                // The observers are registered with the activity as
                                                // owner after verifyOtp has been called: mode 0
                                                // watches otpResult and mode 1 watches otpStatus.
                                                paymentOTPViewModel2.otpResult.d(activityPaymentOTP2, new PaymentOtpObserver(activityPaymentOTP2, 0));
                                                PaymentOTPViewModel paymentOTPViewModel3 = activityPaymentOTP2.viewModel;
                                                if (paymentOTPViewModel3 != null) {
                                                    paymentOTPViewModel3.otpStatus.d(activityPaymentOTP2, new PaymentOtpObserver(activityPaymentOTP2, 1));
                                                    return;
                                                }
                                                b_2.G("viewModel");
                                                throw null;
                                            }
                                            b_2.G("viewModel");
                                            throw null;
                                        }
                                        b_2.G("headerAccessToken");
                                        throw null;
                                    }
                                    b_2.G("viewModel");
                                    throw null;
                                }
                                b_2.G("binding");
                                throw null;
                            }
                            // Reached when the text passes the first check but is shorter than six
                            // characters, for example "12345".
                            String string = activityPaymentOTP2.getString(R.string.dialog_something_went_wrong_title);
                            b_2.e(string, "getString(...)");
                            String string2 = activityPaymentOTP2.getString(R.string.payment_smart_otp_required);
                            b_2.e(string2, "getString(...)");
                            String string3 = activityPaymentOTP2.getString(R.string.dialog_btn_okay);
                            b_2.e(string3, "getString(...)");
                            dialog = new InfoDialog(activityPaymentOTP2, string, string2, string3);
                        } else {
                            String string4 = activityPaymentOTP2.getString(R.string.dialog_something_went_wrong_title);
                            b_2.e(string4, "getString(...)");
                            String string5 = activityPaymentOTP2.getString(R.string.payment_smart_otp_required);
                            b_2.e(string5, "getString(...)");
                            String string6 = activityPaymentOTP2.getString(R.string.dialog_btn_okay);
                            b_2.e(string6, "getString(...)");
                            dialog = new InfoDialog(activityPaymentOTP2, string4, string5, string6);
                        }
                        // Shows the dialog built by either rejection branch; valid input has
                        // already returned and never gets here.
                        dialog.show();
                        return;
                    }
                    b_2.G("binding");
                    throw null;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
