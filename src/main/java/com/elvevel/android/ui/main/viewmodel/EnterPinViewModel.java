/*
 * Backs PIN sign-in: loading a profile, sending an OTP and signing in with a PIN. Each is launched
 * as a coroutine on viewModelScope with this view model and the call's arguments. Every method
 * sets loading with j(Boolean.TRUE) before launching, and all four fields are created in the
 * constructor.
 */
package com.elvevel.android.ui.main.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.c0_2;
import androidx.work.impl.constraints.controllers.e_2;

import coroutines.CoroutineLauncher;

public final class EnterPinViewModel extends ViewModel {
    public final e_2 repository;

    public final c0_2 profile;

    public final c0_2 sendOtpResult;

    public final c0_2 loading;

    public final c0_2 pinResult;

    public EnterPinViewModel(e_2 repository) {
        this.repository = repository;
        this.profile = new c0_2();
        this.sendOtpResult = new c0_2();
        this.loading = new c0_2();
        this.pinResult = new c0_2();
    }

    @Override
    public final void onCleared() {
    }

    public final void initGetProfile(String str) {
        this.loading.j(Boolean.TRUE);
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelEnterPin$initGetProfile$1(this, str, null), 3);
    }

    public final void sendOtp(String str, String str2, String str3, String str4) {
        this.loading.j(Boolean.TRUE);
        // As in ConfirmPinViewModel.sendOtp, the block gets the first three arguments plus a fixed
        // string, here "SIGN_IN".
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelEnterPin$sendOtp$1(this, str, str2, str3, "SIGN_IN", null), 3);
    }

    public final void signInWithPin(String str, String str2, String str3) {
        this.loading.j(Boolean.TRUE);
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelEnterPin$signInWithPin$1(this, str, str2, str3, null), 3);
    }
}
