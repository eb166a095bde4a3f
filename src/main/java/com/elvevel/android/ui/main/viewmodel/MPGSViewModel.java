/*
 * Starts a payment request in a coroutine on viewModelScope, passing this view model, two strings
 * and a RequestBody to the block. paymentResult and loading are created in the constructor so the
 * block can reach them.
 */
package com.elvevel.android.ui.main.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.c0_2;
import androidx.work.impl.constraints.controllers.e_2;

import coroutines.CoroutineLauncher;

import okhttp3.RequestBody;

public final class MPGSViewModel extends ViewModel {
    public final e_2 repository;

    public final c0_2 loading;

    public final c0_2 paymentResult;

    public MPGSViewModel(e_2 repository) {
        this.repository = repository;
        this.loading = new c0_2();
        this.paymentResult = new c0_2();
    }

    @Override
    public final void onCleared() {
    }

    public final void paymentMPGS(String str, String str2, RequestBody requestBody) {
        // loading is set with j(Boolean.TRUE) before each payment launch.
        this.loading.j(Boolean.TRUE);
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelMPGS$paymentMPGS$1(this, str, str2, requestBody, null), 3);
    }
}
