/*
 * A callback for a Void? result that logs and shows a "Success" toast on the OTP screen.
 * smsCallback must be an OtpActivityCallback or the cast throws.
 */
package com.elvevel.android.utils

import android.util.Log
import android.widget.Toast
import com.elvevel.android.ui.main.view.activities.OtpActivityCallback

class SmsRetrieverCallback(private val smsCallback : OtpListener): Function1<Void?, Unit> {
    override fun invoke(p1: Void?) {
        Log.e("SMS RECEIVER","success")

        // Logs and shows the toast on every call.
        run {
            Toast.makeText((smsCallback as OtpActivityCallback).activity, "Success", Toast.LENGTH_SHORT).show()
        }

    }
}
