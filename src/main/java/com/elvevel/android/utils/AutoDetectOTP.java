/*
 * Starts SMS one-time-code detection for an activity and stops it again. start builds an intent
 * filter for the SMS_RETRIEVED action and a receiver bound to this object. It stores the callback
 * as the listener, then issues the retriever request and attaches success and failure listeners to
 * the returned task, both on the same executor. stop unregisters the receiver through the
 * application context, so start must have run first for there to be anything to unregister.
 */
package com.elvevel.android.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.c0_2;

import com.elvevel.android.ui.main.view.activities.OtpActivityCallback;
import com.google.android.gms.common.Feature;
import com.google.android.gms.internal.fido.b_2;

public final class AutoDetectOTP {
    public final Context appContext;
    public final AppCompatActivity activity;
    public AutoDetectOTP$registerReceiver$1 receiver;
    public IntentFilter intentFilter;
    public OtpListener listener;

    public AutoDetectOTP(Context context) {
        b_2.f(context, "context");
        // The cast throws ClassCastException unless the context passed in is an AppCompatActivity.
        this.activity = (AppCompatActivity) context;
        Context applicationContext = this.activity.getApplicationContext();
        b_2.e(applicationContext, "getApplicationContext(...)");
        this.appContext = applicationContext;
    }

    public final void start(OtpActivityCallback callback) {
        this.intentFilter = new IntentFilter();
        this.intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        this.receiver = new AutoDetectOTP$registerReceiver$1(this);
        // On API levels below 26 this step is skipped, so the receiver and filter are created but
        // not passed on.
        if (Build.VERSION.SDK_INT >= 26) {
            c0_2.n(this.activity.getApplication(), this.receiver, this.intentFilter);
        }
        // The listener is stored before the retriever request is made, so it is already set when
        // either task listener runs.
        this.listener = callback;
        // Starts the SMS Retriever so the OTP message reaches the receiver registered above.
        com.google.android.gms.common.api.d_2 smsApi = s6.a_2.k;
        com.google.android.gms.common.api.a_2 apiOptions = com.google.android.gms.common.api.b_2.e;
        com.google.android.gms.common.api.e_2 apiSettings = com.google.android.gms.common.api.e_2.c;
        Context appContext = this.appContext;
        com.google.android.gms.common.api.f_2 client = new w7.a_2(appContext, smsApi, apiOptions, apiSettings);
        f7.n_2 callBuilder = new f7.n_2();
        callBuilder.d = new v4.v_2(20, client);
        callBuilder.e = new Feature[]{w7.b_2.a};
        callBuilder.b = 1567;
        i8.o_2 task = client.c(1, callBuilder.a());
        b_2.e(task, "startSmsRetriever(...)");
        AutoDetectOTP$startSmsRetriver$1 onStarted = new AutoDetectOTP$startSmsRetriver$1(callback);
        // Tag 0 makes ResultForwarder.onSuccess pass the task result straight to onStarted.
        ResultForwarder successListener = new ResultForwarder(0, onStarted);
        h0.e_2 mainExecutor = i8.i_2.a;
        task.c(mainExecutor, successListener);
        // The failure path receives the same callback object directly instead of going through
        // ResultForwarder.
        task.b(mainExecutor, new com.google.android.material.textfield.i_2(4, callback));
    }

    public final void stop() {
        try {
            Context applicationContext = this.activity.getApplicationContext();
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is printed and swallowed here. This lets stop be called more than once without
            // crashing.
            applicationContext.unregisterReceiver(this.receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
