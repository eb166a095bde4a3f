/*
 * Exposes the PIN activity's views, including a keypad grid and four digit views, as final fields
 * resolved once from one inflated root. Both inflate overloads lead to the three-argument one.
 * That method inflates the PIN layout, optionally adds the root to a parent and hands it to bind.
 * bind is the only path to the private constructor.
 */
package com.elvevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.elvevel.android.R;

public class ActivityPinBinding extends SimpleDataBinding {

    public final Toolbar pinToolbar;
    public final TextView tvPinHeader;
    public final TextView tvDeletePIN;
    public final TextView tvSignWithOTP;
    public final GridView gridView;
    /**
     * The four digit views are typed as plain View, so any widget subclass fits under these ids.
     */
    public final View digit1;
    public final View digit2;
    public final View digit3;
    public final View digit4;

    private ActivityPinBinding(View root) {
        super(root);
        pinToolbar = root.findViewById(R.id.pinToolbar);
        tvPinHeader = root.findViewById(R.id.tvPinHeader);
        tvDeletePIN = root.findViewById(R.id.tvDeletePIN);
        tvSignWithOTP = root.findViewById(R.id.tvSignWithOTP);
        gridView = root.findViewById(R.id.gridView);
        digit1 = root.findViewById(R.id.digit1);
        digit2 = root.findViewById(R.id.digit2);
        digit3 = root.findViewById(R.id.digit3);
        digit4 = root.findViewById(R.id.digit4);
    }

    public static ActivityPinBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPinBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_pin, parent, false);
        // A true flag with a null parent throws a NullPointerException at addView.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityPinBinding bind(View root) {
        return new ActivityPinBinding(root);
    }
}
