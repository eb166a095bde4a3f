/*
 * Handles values for the payment OTP screen in two modes. Mode 0 takes a retrofit2.r0_2 value. If
 * it.a.c() is true, the screen closes with RESULT_OK. If it.a.H is 400 or more, the text read from
 * it.c is parsed as JSON to choose a dialog; anything else shows a generic error dialog. In every
 * case otpResponse.i(owner) is called afterwards. Any other mode takes a Boolean that shows or
 * hides the loader and blocks window touches while it is shown.
 */
package com.elvevel.android.ui.main.view.activities;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elvevel.android.R;
import com.elvevel.android.utils.InfoDialog;
import com.elvevel.android.utils.LanguageDialog;

import org.json.JSONObject;

import java.util.Objects;

public final class PaymentOtpObserver implements androidx.lifecycle.d0_2 {
    public final ActivityPaymentOTP owner;
    public final int mode;

    public PaymentOtpObserver(ActivityPaymentOTP owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void b(Object o) {
        try {
            switch (this.mode) {
                case 0 -> {
                    retrofit2.r0_2 it = (retrofit2.r0_2) o;
                    if (it.a.c()) {
                        owner.setResult(Activity.RESULT_OK);
                        owner.onBackPressed();
                    } else if (it.a.H >= 400) {
                        Dialog infoDialog = null;
                        JSONObject respObj;
                        try {
                            // requireNonNull throws when it.c is null, and that failure is caught
                            // below like a parse error.
                            String responseError = kotlin.io.i_2.b(Objects.requireNonNull(it.c).a());
                            respObj = new JSONObject(responseError);
                        } catch (Exception parseError) {
                            // An empty object makes optString return "", so an unreadable error
                            // leads to the generic InfoDialog.
                            respObj = new JSONObject();
                        }
                        // optString turns a numeric 0 into "0" as well, so the JSON value matches
                        // as either a string or a number.
                        if ("0".equals(respObj.optString("errorCode"))) {
                            // The server's message is used when present; otherwise the default
                            // error text fills in.
                            infoDialog = new LanguageDialog(owner,
                                    owner.getString(R.string.dialog_something_went_wrong_title),
                                    respObj.optString("message", owner.getString(R.string.dialog_something_went_wrong_message)),
                                    "",
                                    owner.getString(R.string.dialog_btn_okay),
                                    new PlayerOverlayCallback(owner, 1));
                        } else {
                            infoDialog = new InfoDialog(owner,
                                    owner.getString(R.string.dialog_something_went_wrong_title),
                                    owner.getString(R.string.dialog_something_went_wrong_message),
                                    owner.getString(R.string.dialog_btn_okay));
                        }
                        infoDialog.show();
                    } else {
                        new InfoDialog(owner,
                                owner.getString(R.string.dialog_something_went_wrong_title),
                                owner.getString(R.string.dialog_something_went_wrong_message),
                                owner.getString(R.string.dialog_btn_okay)).show();
                    }
                    // Runs after every branch above.
                    owner.viewModel.otpResponse.i(owner);
                }

                default -> {
                    Boolean it = (Boolean) o;
                    if (it) {
                        // FLAG_NOT_TOUCHABLE blocks all input to the window until the false branch
                        // clears it, so a true without a later false leaves the screen
                        // unresponsive.
                        owner.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        ((ConstraintLayout) ((androidx.appcompat.app.c_2) owner.binding.loader).H).setVisibility(View.VISIBLE);
                        // The animated loading drawable is loaded into the loader's image each
                        // time the loader is shown.
                        com.bumptech.glide.b_2.b(owner)
                                .e(owner)
                                .m()
                                .D(R.drawable.adc_loading)
                                .A((ImageView) ((androidx.appcompat.app.c_2) owner.binding.loader).G);
                    } else {
                        owner.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        ((ConstraintLayout) ((androidx.appcompat.app.c_2) owner.binding.loader).H).setVisibility(View.GONE);

                    }
                }
            }
        } catch (Throwable thrown) {
            // rethrow never returns; the throw keyword only satisfies the compiler, and the
            // original throwable reaches the caller with its own type.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no ClassCastException can occur here.
        throw (T) thrown;
    }
}
