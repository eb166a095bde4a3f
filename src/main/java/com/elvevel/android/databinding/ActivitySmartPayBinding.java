/*
 * Binds the smart pay activity's OTP entry field and its pay and cancel buttons from one root. The
 * inflate overloads inflate the smart pay layout and pass the root to bind. bind is the only
 * caller of the private constructor, which looks up the three views by id.
 */
package com.elvevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.elvevel.android.R;

public class ActivitySmartPayBinding extends SimpleDataBinding {

    public final EditText etSmartPayOTP;
    public final Button btnPay;
    public final Button btnCancel;

    private ActivitySmartPayBinding(View root) {
        super(root);
        etSmartPayOTP = root.findViewById(R.id.etSmartPayOTP);
        btnPay = root.findViewById(R.id.btnPay);
        btnCancel = root.findViewById(R.id.btnCancel);
    }

    public static ActivitySmartPayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySmartPayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_smart_pay, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivitySmartPayBinding bind(View root) {
        return new ActivitySmartPayBinding(root);
    }
}
