/*
 * One click listener with two unrelated behaviours picked by type: type 0 opens a date picker for
 * ActivityEditProfile, and any other type requests an OTP for ActivityOTP. firstArg and secondArg
 * are untyped and cast per branch: a date-set listener then a Calendar for type 0, the phone then
 * a type string otherwise. Callers must pass them in that order with the matching activity.
 */
package com.elvevel.android.ui.main.view.activities;

import android.app.DatePickerDialog;
import android.view.View;

import com.elvevel.android.R;
import com.elvevel.android.utils.AppSignatureHelper;
import com.elvevel.android.utils.CustomActivity;

import java.time.LocalDate;
import java.util.Calendar;

public final class DateOrOtpClickListener implements View.OnClickListener{
    public final Object firstArg;
    public final Object secondArg;
    public final CustomActivity activity;
    public final int type;
    public DateOrOtpClickListener(CustomActivity activity, Object firstArg, Object secondArg, int type){
        this.type = type;
        this.activity = activity;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }
    @Override
    public void onClick(View v) {
        switch (type){
            case 0:
                ActivityEditProfile activityEditProfile= (ActivityEditProfile) activity;
                DatePickerDialog.OnDateSetListener dateCurrent = (DatePickerDialog.OnDateSetListener) firstArg;
                Calendar calendar = (Calendar) secondArg;

                // The Calendar gives the dialog's starting date and, below, the latest selectable
                // date; Calendar.MONTH is zero-based, as DatePickerDialog expects.
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DATE);

                DatePickerDialog date = new DatePickerDialog(activityEditProfile, R.style.Dialog_Theme, dateCurrent, year, month, day);
                // A previously chosen date string overrides the Calendar start. LocalDate.parse
                // needs yyyy-MM-dd form and throws DateTimeParseException otherwise; a month value
                // of 7 becomes 6 because the picker counts months from zero.
                if(activityEditProfile.date.length() > 0) {
                    LocalDate localDate = LocalDate.parse(activityEditProfile.date);
                    date.updateDate(localDate.getYear(), localDate.getMonthValue() - 1, localDate.getDayOfMonth());
                }
                // Caps the picker at the Calendar's instant, so later dates cannot be chosen.
                date.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                date.show();

                activityEditProfile.binding.dateLabel.setVisibility(View.VISIBLE);
                break;

            default:
                ActivityOTP activityOtp = (ActivityOTP) activity;
                String phone = (String) firstArg;
                String type = (String) secondArg;
                AppSignatureHelper appSignatureHelper = new AppSignatureHelper(activityOtp.getApplicationContext());
                appSignatureHelper.getAppSignatures();
                // The app hash sent with the OTP request is the toString of the returned signature
                // collection.
                String appHash = appSignatureHelper.getAppSignatures().toString();

                // Each click sends a new request, registers another OtpActivityObserver and starts
                // a fresh ActivityCountdownTimer, overwriting the countDownTimer reference.
                activityOtp.getViewModel().sendOtp(activityOtp.headerToken, phone, appHash, type);
                activityOtp.getViewModel().otpResponse.d(activityOtp, new OtpActivityObserver(activityOtp,0));
                activityOtp.countDownTimer = new ActivityCountdownTimer(activityOtp).start();
                break;
        }
    }
}
