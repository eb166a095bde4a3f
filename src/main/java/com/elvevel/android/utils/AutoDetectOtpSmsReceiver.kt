/*
 * Handles the SMS Retriever broadcast for a one-time-code message. On success it takes the text
 * after the first colon, finds the first run of six digits, writes it into the OTP screen's input,
 * clicks verify, and then stops the listener through the AutoDetectOTP holder. The holder's
 * listener must be an OtpActivityCallback whose activity has a live binding, or the casts and !!
 * assertions throw. On timeout it only shows a toast and does not stop the listener.
 */
package com.elvevel.android.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.elvevel.android.ui.main.view.activities.ActivityOTP
import com.elvevel.android.ui.main.view.activities.OtpActivityCallback
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import java.util.regex.Pattern

class AutoDetectOtpSmsReceiver(private val autoDetectOTP : AutoDetectOTP) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        // Broadcasts with any other action are ignored.
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action){

            val extras = intent.extras!!
            val status = extras.get(SmsRetriever.EXTRA_STATUS) as Status
            when (status.c) {
                CommonStatusCodes.SUCCESS -> {
                    // get the full message from intent
                    val smsMessage = extras.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String?
                    val callback = autoDetectOTP.listener!! as OtpActivityCallback
                    // A null message becomes the text "null", which has no colon, so nothing is
                    // filled in.
                    val message = smsMessage.toString()
                    // the code is looked for in the text after the first ':'
                    if (message.contains(":")) {
                        val activityOTP: ActivityOTP = callback.activity
                        activityOTP.otpMessage = message.substring(message.indexOf(":") + 1)
                        // Example: "Your code: 123456 expires" leaves " 123456 expires" and
                        // group(0) is "123456". A longer digit run yields its first six digits.
                        val matcher = Pattern.compile("(\\d{6})").matcher(activityOTP.otpMessage.toString())
                        if (matcher.find()) {
                            activityOTP.otpCode = matcher.group(0)
                            activityOTP.binding!!.otpInput.setText(activityOTP.otpCode.toString())
                            // The click submits the code with no user action, so the input text
                            // must be set first.
                            activityOTP.binding!!.verifyButton.performClick()
                        }
                    }
                    //stop listening once the sms is received in any case
                    autoDetectOTP.stop()
                }
                CommonStatusCodes.TIMEOUT ->{
                    // received time out
                    Toast.makeText((autoDetectOTP.listener!! as OtpActivityCallback).activity,"failed",Toast.LENGTH_SHORT).show()
                }
            }

        }

    }

}
