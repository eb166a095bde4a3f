/*
 * Covers the OTP and PIN steps of sign-in: loading a profile, sending an OTP, setting up a PIN,
 * and signing in with either an OTP or a PIN. Each method launches its own coroutine block on
 * viewModelScope with this view model and its arguments. The six fields made in the constructor
 * are shared state for those blocks. Every method except sendOtp sets loading with j(Boolean.TRUE)
 * before launching.
 */
package com.elvevel.android.ui.main.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.c0_2;
import androidx.work.impl.constraints.controllers.e_2;

import coroutines.CoroutineLauncher;

public final class OTPViewModel extends ViewModel {
    public final e_2 repository;

    public final c0_2 profile;

    public final c0_2 sendOtpResult;

    public final c0_2 setupPinResult;

    public final c0_2 signInOtpResult;

    public final c0_2 loading;

    public final c0_2 signInPinResult;

    public OTPViewModel(e_2 repository) {
        this.repository = repository;
        this.profile = new c0_2();
        this.sendOtpResult = new c0_2();
        this.setupPinResult = new c0_2();
        this.signInOtpResult = new c0_2();
        this.loading = new c0_2();
        this.signInPinResult = new c0_2();
    }

    @Override
    public final void onCleared() {
    }

    public final void initGetProfile(String str) {
        this.loading.j(Boolean.TRUE);
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelOTP$initGetProfile$1(this, str, null), 3);
    }

    public final void sendOtp(String str, String str2, String str3, String str4) {
        // Unlike the sendOtp methods of ConfirmPinViewModel and EnterPinViewModel, this one
        // forwards all four caller strings, adds no fixed string and does not set loading.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelOTP$sendOtp$1(this, str, str2, str3, str4, null), 3);
    }

    public final void setupPin(String str, String str2, String str3, String str4) {
        this.loading.j(Boolean.TRUE);
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelOTP$setupPin$1(this, str, str2, str3, str4, null), 3);
    }

    public final void signInWithOtp(String str, String str2, String str3) {
        this.loading.j(Boolean.TRUE);
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelOTP$signInWithOtp$1(this, str, str2, str3, null), 3);
    }

    public final void signInWithPin(String str, String str2, String str3) {
        this.loading.j(Boolean.TRUE);
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelOTP$signInWithPin$1(this, str, str2, str3, null), 3);
    }
}
