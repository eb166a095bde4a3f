/*
 * Gives the settings activity final references to its toolbar and to its labels for sign-in, phone
 * number, notification, PIN reset, about, privacy policy and app version. It also holds a sign-out
 * button and a language image. Each static factory ends in bind, whose private constructor
 * resolves all of these by id from one root view. The binding holds nothing beyond the root and
 * these references.
 */
package com.elvevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.elvevel.android.R;

public class ActivitySettingBinding extends SimpleDataBinding {

    public final Toolbar settingToolbar;
    public final TextView tvSignIn;
    public final TextView tvPhoneNumber;
    public final TextView tvNotification;
    public final TextView tvResetPIN;
    public final TextView tvAboutUs;
    public final TextView tvPrivacyPolicy;
    public final TextView tvAppVersion;
    public final Button btnSignOut;
    public final ImageView ivChangeLanguage;

    /**
     * findViewById returns the first match in the subtree, so each id must be unique within the
     * layout for its field to get the intended view.
     */
    private ActivitySettingBinding(View root) {
        super(root);
        settingToolbar = root.findViewById(R.id.settingToolbar);
        tvSignIn = root.findViewById(R.id.tvSignIn);
        tvPhoneNumber = root.findViewById(R.id.tvPhoneNumber);
        tvNotification = root.findViewById(R.id.tvNotification);
        tvResetPIN = root.findViewById(R.id.tvResetPIN);
        tvAboutUs = root.findViewById(R.id.tvAboutUs);
        tvPrivacyPolicy = root.findViewById(R.id.tvPrivacyPolicy);
        tvAppVersion = root.findViewById(R.id.tvAppVersion);
        btnSignOut = root.findViewById(R.id.btnSignOut);
        ivChangeLanguage = root.findViewById(R.id.ivChangeLanguage);
    }

    public static ActivitySettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent only borrows its layout params; the view joins the parent
        // on the next line, and only when asked.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivitySettingBinding bind(View root) {
        return new ActivitySettingBinding(root);
    }
}
