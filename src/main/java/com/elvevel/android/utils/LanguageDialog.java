/*
 * Shows a dialog whose four text views from an inflated binding get the title, description, cancel
 * and turn-off texts. The title and cancel views can be hidden depending on their text. Cancel
 * clicks go to a listener built with code 4 and this dialog, and turn-off clicks go to a
 * SelectionClickListener given this dialog and the button view. Back presses and outside touches
 * do not cancel it. setAppLanguage switches the default locale between English (US) and Khmer
 * (Cambodia).
 */
package com.elvevel.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.elvevel.android.R;
import com.elvevel.android.ui.main.adapter.SelectionClickListener;

import common.ErrorLogger;

import java.util.Locale;

public final class LanguageDialog extends Dialog {
    /**
     * Kept for use after construction; the constructor stores it but does not call it.
     */
    public final Executable callback;
    public static final int NONE = 0;

    public LanguageDialog(Context context, String title, String desc, String cancel, String turnOff, Executable callback) {
        super(context, R.style.DialogTransparent);
        com.google.android.gms.internal.fido.b_2.f(context, "context");
        com.google.android.gms.internal.fido.b_2.f(desc, "desc");
        this.callback = callback;
        boolean hideTitle = true;
        // Requests Window.FEATURE_NO_TITLE before setContentView, which is the order the window
        // requires.
        requestWindowFeature(1);
        androidx.appcompat.widget.t_2 binding = androidx.appcompat.widget.t_2.o(getLayoutInflater());
        setContentView(binding.m());
        TextView titleView = (TextView) binding.f;
        com.google.android.gms.internal.fido.b_2.e(titleView, "tvTitle");
        TextView descView = (TextView) binding.e;
        com.google.android.gms.internal.fido.b_2.e(descView, "tvDesc");
        TextView cancelView = (TextView) binding.d;
        com.google.android.gms.internal.fido.b_2.e(cancelView, "tvCancel");
        TextView turnOffView = (TextView) binding.g;
        com.google.android.gms.internal.fido.b_2.e(turnOffView, "tvTurnOff");
        if (!com.google.android.gms.internal.fido.b_2.a(title, "")) {
            hideTitle = false;
        }
        if (hideTitle) {
            titleView.setVisibility(8);
        }
        titleView.setText(title);
        descView.setText(desc);
        turnOffView.setText(turnOff);
        if (com.google.android.gms.internal.fido.b_2.a(cancel, "")) {
            cancelView.setVisibility(8);
        }
        cancelView.setText(cancel);
        cancelView.setOnClickListener(new androidx.mediarouter.app.c_2(4, this));
        turnOffView.setOnClickListener(new SelectionClickListener(this, 1, turnOffView));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public final void setAppLanguage() {
        Locale defaultLocale = com.yariksoffice.lingver.b_2.d;
        // When ErrorLogger.isLanguage("en") returns true the locale is en_US, otherwise km_KH. The
        // check is evaluated separately for the language and for the country.
        Locale locale = new Locale(ErrorLogger.isLanguage("en") ? "en" : "km", ErrorLogger.isLanguage("en") ? "US" : "KH");
        // Locale.setDefault is process-wide, so later Locale.getDefault() calls anywhere in the
        // app see the new locale.
        Locale.setDefault(locale);
        com.yariksoffice.lingver.a_2.f().c(getContext(), locale);
    }
}
