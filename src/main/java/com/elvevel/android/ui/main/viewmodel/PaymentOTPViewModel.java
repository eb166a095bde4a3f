/*
 * Confirms a payment OTP. initConfirmOtp sets loading with j(Boolean.TRUE), then launches a
 * coroutine on viewModelScope whose block receives this view model, the string and the
 * RequestBody. confirmOtp and loading are created in the constructor so the block can reach them.
 */
package com.elvevel.android.ui.main.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.c0_2;
import androidx.work.impl.constraints.controllers.e_2;

import coroutines.CoroutineLauncher;

import okhttp3.RequestBody;

public final class PaymentOTPViewModel extends ViewModel {
    public final e_2 repository;

    public final c0_2 confirmOtp;

    public final c0_2 loading;

    public PaymentOTPViewModel(e_2 repository) {
        this.repository = repository;
        this.confirmOtp = new c0_2();
        this.loading = new c0_2();
    }

    @Override
    public final void onCleared() {
    }

    public final void initConfirmOtp(String str, RequestBody requestBody) {
        this.loading.j(Boolean.TRUE);
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelPaymentOTP$initConfirmOtp$1(this, str, requestBody, null), 3);
    }
}
