/*
 * Handles the card payment screen's buttons: index 0 goes back, and any other index submits a card
 * payment. A submit checks four form fields in turn, then the network, then builds a JSON body.
 * The body mixes values held on the screen (vodId, cardNumber, couponCode) with text read from the
 * form. It is sent through a new MPGSViewModel with the screen's paymentPath and access token. The
 * view model's paymentResponse and loading data are then handed to PaymentResultObserver and to
 * ScreenStateObserver index 1, which toggles the loading overlay.
 */
package com.elvevel.android.ui.main.view.activities;

import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import app.binding.FormLayoutBinding;

import com.elvevel.android.R;
import com.elvevel.android.ui.main.viewmodel.MPGSViewModel;
import com.elvevel.android.utils.AndroidUtils;

import kotlin.text.Regex;

import org.json.JSONObject;

public final class CardPaymentClickListener implements View.OnClickListener {
    // Selects which button of the card payment screen this listener serves.
    public final int switching_field;
    public final ActivityCreditCardPayment activity;

    public CardPaymentClickListener(ActivityCreditCardPayment activity, int switching_field) {
        this.switching_field = switching_field;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (switching_field) {
            case 0: {
                Regex regex = ActivityCreditCardPayment.CARD_PATTERN;
                com.google.android.gms.internal.fido.b_2.f(activity, "this$0");
                activity.onBackPressed();
                return;
            }
            default: {
                Regex regex2 = ActivityCreditCardPayment.CARD_PATTERN;
                com.google.android.gms.internal.fido.b_2.f(activity, "this$0");
                FormLayoutBinding formLayoutBinding = activity.binding;
                if (formLayoutBinding == null) {
                    com.google.android.gms.internal.fido.b_2.G("binding");
                    throw null;
                }
                // The same test is applied to each of the four fields in turn; if it is true for
                // any of them, the click does nothing and shows no message.
                if (kotlin.text.j_2.C(formLayoutBinding.nameInput.getText().toString())) {
                    return;
                }
                FormLayoutBinding formLayoutBinding2 = activity.binding;
                // This check nests the rest of the click inside a non-null branch, unlike the
                // others; a null binding falls through to the throw after the block.
                if (formLayoutBinding2 != null) {
                    if (kotlin.text.j_2.C(formLayoutBinding2.codeInput.getText().toString())) {
                        return;
                    }
                    FormLayoutBinding formLayoutBinding3 = activity.binding;
                    if (formLayoutBinding3 == null) {
                        com.google.android.gms.internal.fido.b_2.G("binding");
                        throw null;
                    }
                    if (kotlin.text.j_2.C(formLayoutBinding3.emailInput.getText().toString())) {
                        return;
                    }
                    FormLayoutBinding formLayoutBinding4 = activity.binding;
                    if (formLayoutBinding4 == null) {
                        com.google.android.gms.internal.fido.b_2.G("binding");
                        throw null;
                    }
                    if (kotlin.text.j_2.C(formLayoutBinding4.phoneInput.getText().toString())) {
                        return;
                    }
                    // The network is checked only after all four fields pass, so a form that fails
                    // a field check on a disconnected device gets no toast.
                    if (!AndroidUtils.isNetworkAvailable(activity)) {
                        // 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(activity, activity.getString(R.string.toast_no_connection), 0).show();
                        return;
                    }
                    // Any exception while building the body, such as an expiry text shorter than
                    // two characters, is printed, a short message is shown and nothing is sent.
                    try {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("vodId", activity.vodId);
                        FormLayoutBinding formLayoutBinding5 = activity.binding;
                        if (formLayoutBinding5 == null) {
                            com.google.android.gms.internal.fido.b_2.G("binding");
                            throw null;
                        }
                        // expireMonth comes from the first two characters of the emailInput field,
                        // so that field holds the expiry here; for "0827" the part taken is "08"
                        // before S is applied.
                        jSONObject.put("expireMonth", kotlin.text.j_2.S(formLayoutBinding5.emailInput.getText().subSequence(0, 2).toString()).toString());
                        FormLayoutBinding formLayoutBinding6 = activity.binding;
                        if (formLayoutBinding6 == null) {
                            com.google.android.gms.internal.fido.b_2.G("binding");
                            throw null;
                        }
                        Editable text = formLayoutBinding6.emailInput.getText();
                        com.google.android.gms.internal.fido.b_2.e(text, "getText(...)");
                        // expireYear is read from the same emailInput text, so month and year both
                        // come from one field.
                        jSONObject.put("expireYear", kotlin.text.j_2.S(kotlin.text.l_2.X(text).toString()).toString());
                        jSONObject.put("cardNumber", activity.cardNumber);
                        FormLayoutBinding formLayoutBinding7 = activity.binding;
                        if (formLayoutBinding7 == null) {
                            com.google.android.gms.internal.fido.b_2.G("binding");
                            throw null;
                        }
                        // cardHolderName is read from codeInput and securityCode from phoneInput,
                        // so the field names do not match the JSON keys they feed.
                        jSONObject.put("cardHolderName", kotlin.text.j_2.S(formLayoutBinding7.codeInput.getText().toString()).toString());
                        FormLayoutBinding formLayoutBinding8 = activity.binding;
                        if (formLayoutBinding8 == null) {
                            com.google.android.gms.internal.fido.b_2.G("binding");
                            throw null;
                        }
                        jSONObject.put("securityCode", kotlin.text.j_2.S(formLayoutBinding8.phoneInput.getText().toString()).toString());
                        jSONObject.put("couponCode", activity.couponCode);
                        String string = jSONObject.toString();
                        com.google.android.gms.internal.fido.b_2.e(string, "toString(...)");
                        // The JSON text becomes the request body passed to createPayment below.
                        okhttp3.l0_2 requestBody = kotlinx.coroutines.channels.j_2.x(string, null);
                        // A fresh repository and view model are made on each submit, so every
                        // submit has its own paymentResponse and loading data and its own
                        // observers.
                        androidx.work.impl.constraints.controllers.e_2 repository = new androidx.work.impl.constraints.controllers.e_2(1);
                        MPGSViewModel mPGSViewModel = new MPGSViewModel(repository);
                        String paymentPath = activity.paymentPath;
                        String headerAccessToken = activity.headerAccessToken;
                        // Because these null checks sit inside the try, the NullPointerException
                        // from their throw null is caught below like any other exception.
                        if (headerAccessToken == null) {
                            com.google.android.gms.internal.fido.b_2.G("headerAccessToken");
                            throw null;
                        }
                        mPGSViewModel.createPayment(paymentPath, headerAccessToken, requestBody);
                        mPGSViewModel.paymentResponse.d(activity, new PaymentResultObserver(activity, mPGSViewModel, 0));
                        mPGSViewModel.loading.d(activity, new ScreenStateObserver(activity, 1));
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "Please check the card details and try again.", 0).show();
                        return;
                    }
                }
                // Reached only when the second read of the binding is null.
                com.google.android.gms.internal.fido.b_2.G("binding");
                throw null;
            }
        }
    }
}
