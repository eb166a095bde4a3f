/*
 * Receives the date chosen in a date picker dialog, writes it into the shared Calendar, then shows
 * it in the edit-profile form and stores the API-formatted form of it on the activity.
 */
package com.elvevel.android.ui.main.view.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.binding.EditProfileBinding;

import com.google.android.gms.internal.fido.b_2;

import java.util.Calendar;

public final class BirthDatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final Calendar calendar;
    public final ActivityEditProfile profile;

    public BirthDatePickerListener(Calendar inputDate, ActivityEditProfile profile) {
        this.calendar = inputDate;
        this.profile = profile;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        int dateType = ActivityEditProfile.mode;
        ActivityEditProfile activity = this.profile;
        b_2.f(activity, "this$0");
        Calendar cal = this.calendar;
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. The picker's month is
        // zero-based like Calendar's, so it is stored without adjustment. The Calendar passed in
        // is changed in place, so its owner sees the new date.
        cal.set(1, year);
        cal.set(2, month);
        cal.set(5, dayOfMonth);

        EditProfileBinding b = activity.binding;
        if (b != null) {

            String str = ActivityEditProfile.formatDisplayDate(cal);
            b.birthDateInput.setText(str);
            activity.date = ActivityEditProfile.formatApiDate(cal);

        } else {
            b_2.G("binding");
            throw null;
        }
    }
}
