/*
 * Acts as a broadcast receiver for the SMS Retriever action. It reads the status from the intent's
 * extras, and when status.c is 0 it takes the message text and searches it for the first run of
 * digits.
 */
package com.elvevel.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.fido.b_2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SmsReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        b_2.f(context, "context");
        b_2.f(intent, "intent");
        if (b_2.a(intent.getAction(), "com.google.android.gms.auth.api.phone.SMS_RETRIEVED")) {
            BaseBundle extras = intent.getExtras();
            b_2.c(extras);
            Object obj = extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS");
            // The status is cast to Status, so any other type stored under EXTRA_STATUS throws
            // ClassCastException.
            Status status = (Status) obj;
            b_2.c(status);
            if (status.c == 0) {
                Object obj2 = extras.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                String str = (String) obj2;
                // A missing message extra leaves str null, and nothing is matched.
                if (str != null) {
                    // The pattern \d+ matches the longest run of consecutive digits, starting at
                    // the first digit. For example, "Your code is 4821, valid 5 min" yields 4821.
                    Pattern pattern = Pattern.compile("\\d+");
                    Matcher match = pattern.matcher(str);
                    if (match.find()) {
                        match.group();
                    }
                }
            }
        }
    }
}
