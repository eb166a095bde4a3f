/*
 * Sends a request for the PIN setup step from a coroutine on viewModelScope. pinResult and loading
 * are created in the constructor, and the block reaches them through this view model.
 */
package com.elvevel.android.ui.main.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.c0_2;
import androidx.work.impl.constraints.controllers.e_2;

import coroutines.CoroutineLauncher;

public final class ConfirmPinViewModel extends ViewModel {
    public final e_2 repository;

    public final c0_2 pinResult;

    public final c0_2 loading;

    public ConfirmPinViewModel(e_2 repository) {
        this.repository = repository;
        this.pinResult = new c0_2();
        this.loading = new c0_2();
    }

    @Override
    public final void onCleared() {
    }

    public final void sendOtp(String str, String str2, String str3, String str4) {
        this.loading.j(Boolean.TRUE);
        // The block gets the first three arguments plus the fixed string "SETUP_PIN".
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelConfirmPin$sendOtp$1(this, str, str2, str3, "SETUP_PIN", null), 3);
    }
}
