/*
 * Holds the ActivityLogin it was created for and implements l_2 without adding any methods of its
 * own.
 */
package com.elvevel.android.ui.main.view.activities;

import com.hbb20.l_2;

public final class CountryCodePickerListener implements l_2 {

    public final ActivityLogin activity;

    public CountryCodePickerListener(ActivityLogin activityLogin) {
        this.activity = activityLogin;
    }
}
