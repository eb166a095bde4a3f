/*
 * Serves two unrelated click roles picked by mode, with three Object fields whose meaning depends
 * on that mode. Mode 0 reads the code typed on the OTP screen and, if a network is present and the
 * code is not empty, verifies it through the activity's view model: together with a PIN when the
 * type is "SETUP_PIN", or plainly otherwise. Results and status codes are handed to observers
 * bound to the activity, and a failed check shows an info dialog. Any other mode shows a popup
 * menu built from a list of strings, anchored at the clicked view, and handles a selection with a
 * PopupMenuItemListener.
 */
package com.elvevel.android.ui.main.view.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.elvevel.android.R;
import com.elvevel.android.utils.AndroidUtils;
import com.elvevel.android.utils.CustomTypefaceSpan;
import com.elvevel.android.utils.InfoDialog;
import com.elvevel.android.utils.PopupMenuItemListener;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import themes.ThemedContext;

public final class OtpOrPopupClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {

        // Only 0 is matched; in any other mode type, pin and phone must hold a List, a View and a
        // ProfileItemsHolder, or the casts throw ClassCastException.
        switch (mode) {
            case 0:
                // Activity, String, String, String
                Dialog dialog;
                // In mode 0 the context must be an ActivityOTP and type, pin and phone must be
                // Strings.
                ActivityOTP activity = (ActivityOTP) context;
                String type = (String) this.type;
                String pin = (String) this.pin;
                String phone = (String) this.phone;

                if (AndroidUtils.isNetworkAvailable(activity)) { // Network avail
                    // The code is compared only with the empty string, so input made only of
                    // spaces still counts as entered.
                    if (!Intrinsics.areEqual(((EditText) activity.getBinding().codeInput).getText().toString(), "")) { // Input edit is not empty

                        // Intrinsics.areEqual handles null, so a null type falls through to plain
                        // OTP verification instead of throwing.
                        if (Intrinsics.areEqual(type, "SETUP_PIN")) { // Flow to setup PIN
                            activity.getViewModel().verifyOtpWithPin(activity.headerToken, phone,
                                ((EditText) activity.getBinding().codeInput).getText().toString(), pin);
                            // The PIN branch passes pin and phone on to PinPhoneObserver and uses
                            // OtpObserver mode 1 for the status code; the plain branch uses
                            // OtpObserver modes 2 and 3.
                            activity.getViewModel().pinResult.d(activity, new PinPhoneObserver(activity, pin, phone, 1));
                            activity.getViewModel().statusCode.d(activity, new OtpObserver(activity, 1));
                        } else {
                            activity.getViewModel().verifyOtp(activity.headerToken, phone,
                                ((EditText) activity.getBinding().codeInput).getText().toString());
                            activity.getViewModel().otpResult.d(activity, new OtpObserver(activity, 2));
                            activity.getViewModel().statusCode.d(activity, new OtpObserver(activity, 3));
                        }
                    } else { // Input edit is empty
                        dialog = new InfoDialog(
                            activity,
                            activity.getString(R.string.dialog_something_went_wrong_title),
                            activity.getString(R.string.auth_enter_sms_code),
                            activity.getString(R.string.dialog_btn_okay)
                        );
                        dialog.show();
                    }
                } else { // Network not avail
                    dialog = new InfoDialog(
                        activity,
                        activity.getString(R.string.toast_no_connection),
                        activity.getString(R.string.check_internet),
                        activity.getString(R.string.dialog_btn_okay)
                    );
                    dialog.show();
                }
                break;
            default:
                // List, View, ProfileItemsHolder
                List items = (List) this.type;
                View tv = (View) this.pin;
                ProfileItemsHolder selectedListener = (ProfileItemsHolder) this.phone;

                // The popup uses a context themed with the popup menu style and is anchored at the
                // clicked view, not at tv.
                ThemedContext cm = new ThemedContext(context, R.style.AppTheme_AppBarOverlay_PopupMenu);
                PopupMenu popup = new PopupMenu(cm, view);
                int positionStart = items.size();
                // Item i gets id i and order i, so an item's id equals its index in items; for
                // ["A", "B"] the ids are 0 and 1.
                for (int i = 0; i < positionStart; i++) {
                    Typeface tf = Typeface.DEFAULT;
                    // Each label is wrapped in a span with the default typeface covering the whole
                    // text, from 0 to its length, with no span flags.
                    CustomTypefaceSpan span = new CustomTypefaceSpan();
                    span.typeface = tf;
                    CharSequence sequence = (CharSequence) items.get(i);
                    SpannableStringBuilder spannable = new SpannableStringBuilder(sequence);
                    spannable.setSpan(span,  0, spannable.length(), 0);
                    popup.getMenu().add(
                        0,
                        i,
                        i,
                        spannable
                    );
                }
                popup.setOnMenuItemClickListener(new PopupMenuItemListener(tv, selectedListener));
                popup.show();
                break;
        }
    }

    public final Context context;
    public final Object type;
    public final Object pin;
    public final Object phone;
    public final int mode;

    /**
     * type is declared Serializable here but kept as Object; each mode casts it to the type it
     * expects.
     */
    public OtpOrPopupClickListener(Context context,
        Serializable type, Object pin, Object phone,
        int mode) {
        this.mode = mode;
        this.context = context;
        this.type = type;
        this.pin = pin;
        this.phone = phone;
    }
}
