/*
 * Reformats payment-card text fields as the user types. Kind 0 handles the card number and any
 * other kind handles the expiry date. Each change strips the separators to get the raw text,
 * rebuilds the grouped form on the ActivityCreditCardPayment instance, and writes it back into the
 * same Editable. For the card number it also swaps the brand image shown in the flag view.
 */
package com.elvevel.android.ui.main.view.activities;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import app.binding.FormLayoutBinding;

import com.elvevel.android.R;
import com.google.android.gms.internal.fido.b_2;

public final class CardFormattingWatcher implements TextWatcher {
    public final int kind;
    public final ActivityCreditCardPayment payment;

    public CardFormattingWatcher(ActivityCreditCardPayment payment, int kind) {
        this.kind = kind;
        this.payment = payment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable p0) {

        int kind1 = this.kind;
        ActivityCreditCardPayment payment = this.payment;
        if (kind1 == 0) {
            b_2.f(p0, "p0");

            FormLayoutBinding b;
            Drawable d;
            // The card_master image is chosen when l_2.W(2, …) of the text is one of 51 to 55, and
            // card_visa when l_2.W(1, …) is 4. The generic card_number image is used otherwise.
            if (b_2.a(kotlin.text.l_2.W(2, p0.toString()), "51") ||
                    b_2.a(kotlin.text.l_2.W(2, p0.toString()), "52") ||
                    b_2.a(kotlin.text.l_2.W(2, p0.toString()), "53") ||
                    b_2.a(kotlin.text.l_2.W(2, p0.toString()), "54") ||
                    b_2.a(kotlin.text.l_2.W(2, p0.toString()), "55")) {
                b = payment.binding;
                if (b == null) {
                    b_2.G("binding");
                    throw null;
                }
                Object obj = compat.ColorResources.lock;
                d = compat.ContextDrawables.getDrawable(payment, R.drawable.card_master);
            } else if (b_2.a(kotlin.text.l_2.W(1, p0.toString()), "4")) {
                b = payment.binding;
                if (b == null) {
                    b_2.G("binding");
                    throw null;
                }
                Object obj = compat.ColorResources.lock;
                d = compat.ContextDrawables.getDrawable(payment, R.drawable.card_visa);
            } else {
                b = payment.binding;
                if (b == null) {
                    b_2.G("binding");
                    throw null;
                }
                Object obj = compat.ColorResources.lock;
                d = compat.ContextDrawables.getDrawable(payment, R.drawable.card_number);
            }

            b.flag.setImageDrawable(d);

            // Text that already equals the stored formatted value is skipped. This stops the loop,
            // since the replace below fires afterTextChanged again with exactly that value.
            if (!b_2.a(p0.toString(), payment.formattedNumber)) {
                payment.rawNumber = ActivityCreditCardPayment.inputFormatter.removeSeparators("", p0.toString());
                int length = payment.rawNumber.length();
                // Beyond 16 raw digits, formattedNumber is left as it was, so the replace restores
                // the previous text and the extra digit is dropped. Clearing the filters keeps an
                // InputFilter from altering the replace.
                if (length <= 16) {
                    payment.formattedNumber = kotlin.collections.o_2.Q0(kotlin.text.l_2.T(4, payment.rawNumber), " ", null, null, null, 62);
                    p0.setFilters(new InputFilter[0]);
                }

                p0.replace(0, p0.length(), payment.formattedNumber, 0, payment.formattedNumber.length());
            }

        } else {
            b_2.f(p0, "p0");
            if (!b_2.a(p0.toString(), payment.formattedExpiry)) {
                String rawDate = ActivityCreditCardPayment.inputFormatter.removeSeparators("", p0.toString());
                int length = rawDate.length();

                // Expiry follows the same scheme with a 4-digit limit and "/" as separator.
                // rawDate stays local because only the formatted value is kept on the activity.
                if (length <= 4) {
                    payment.formattedExpiry = kotlin.collections.o_2.Q0(kotlin.text.l_2.T(2, rawDate), "/", null, null, null, 62);
                    p0.setFilters(new InputFilter[0]);
                }

                p0.replace(0, p0.length(), payment.formattedExpiry, 0, payment.formattedExpiry.length());
            }
        }
    }
}
