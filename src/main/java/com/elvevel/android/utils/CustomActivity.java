/*
 * Serves as a base activity that sets the screen orientation by device type. It applies the
 * setting both when the activity is created and after every configuration change.
 */
package com.elvevel.android.utils;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.internal.fido.b_2;

public class CustomActivity extends AppCompatActivity {
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        b_2.f(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        // Tablets follow the full sensor, phones stay in sensor portrait.
        setRequestedOrientation(AndroidUtils.isTablet(this) ? 10 : 7);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This makes the same choice as onConfigurationChanged: 10 is
        // SCREEN_ORIENTATION_FULL_SENSOR and 7 is SCREEN_ORIENTATION_SENSOR_PORTRAIT.
        setRequestedOrientation(AndroidUtils.isTablet(this) ? 10 : 7);
    }
}
