/*
 * An OtpListener that holds only a reference to the OTP activity and declares no methods.
 */
package com.elvevel.android.ui.main.view.activities;

import com.elvevel.android.utils.OtpListener;

public final class OtpActivityCallback implements OtpListener {
    public final ActivityOTP activity;

    public OtpActivityCallback(ActivityOTP activityOTP) {
        this.activity = activityOTP;
    }
}
