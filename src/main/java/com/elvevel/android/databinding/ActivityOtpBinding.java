/*
 * Holds direct references to the views of the OTP activity layout, so callers skip repeated
 * lookups. An instance comes from one of the inflate methods or from bind on an already inflated
 * root. Each path ends in the private constructor, which resolves every field once by id.
 */
package com.elvevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvevel.android.R;

public class ActivityOtpBinding extends SimpleDataBinding {

    public final TextView tvOTPHeader;
    public final EditText etOTPCode;
    public final Button btnDone;
    public final Button btnBack;
    public final ImageView ivResendOTP;
    public final TextView tvCountDownTimer;

    /**
     * A field stays null when the root's subtree has no view with its id, because findViewById
     * returns null in that case.
     */
    private ActivityOtpBinding(View root) {
        super(root);
        tvOTPHeader = root.findViewById(R.id.tvOTPHeader);
        etOTPCode = root.findViewById(R.id.etOTPCode);
        btnDone = root.findViewById(R.id.btnDone);
        btnBack = root.findViewById(R.id.btnBack);
        ivResendOTP = root.findViewById(R.id.ivResendOTP);
        tvCountDownTimer = root.findViewById(R.id.tvCountDownTimer);
    }

    public static ActivityOtpBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is left detached.
        return inflate(inflater, null, false);
    }

    public static ActivityOtpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated with attach false and added on the next line, so the inflated view
        // itself reaches bind. Passing true here would make inflate return the parent instead.
        View root = inflater.inflate(R.layout.activity_otp, parent, false);
        // If attachToParent is true, parent must not be null, since addView is called on it.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityOtpBinding bind(View root) {
        return new ActivityOtpBinding(root);
    }
}
