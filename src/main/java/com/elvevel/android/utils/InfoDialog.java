package com.elvevel.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.elvevel.android.R;

/**
 * Message dialog whose click targets only dismiss it. Back and outside touches cannot close it.
 */
public final class InfoDialog extends Dialog {
    public InfoDialog(Context context, String title, String desc, String turn_off) {
        super(context, R.style.DialogTransparent);
        com.google.android.gms.internal.fido.b_2.f(context, "context");
        com.google.android.gms.internal.fido.b_2.f(title, "title");
        com.google.android.gms.internal.fido.b_2.f(desc, "desc");
        com.google.android.gms.internal.fido.b_2.f(turn_off, "turn_off");
        // Feature 1 (FEATURE_NO_TITLE) must be requested before setContentView below.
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
        if (com.google.android.gms.internal.fido.b_2.a(title, "")) {
            titleView.setVisibility(8);
        }
        titleView.setText(title);
        descView.setText(desc);
        turnOffView.setText(turn_off);
        // The cancel label is always "", so only the turn-off button carries caller text.
        if (com.google.android.gms.internal.fido.b_2.a("", "")) {
            cancelView.setVisibility(8);
        }
        cancelView.setText("");
        cancelView.setOnClickListener(new DismissClickListener(this, 0));
        turnOffView.setOnClickListener(new DismissClickListener(this, 1));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
