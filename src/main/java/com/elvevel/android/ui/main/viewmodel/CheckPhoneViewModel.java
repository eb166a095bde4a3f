/*
 * Holds state for a phone check and a rental request, each started as a coroutine on
 * viewModelScope. Each public method hands this view model and its arguments to its own coroutine
 * block class, so results can come back through the fields that block reaches. Only rental sets
 * rentalLoading before it launches.
 */
package com.elvevel.android.ui.main.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.c0_2;
import androidx.work.impl.constraints.controllers.e_2;

import coroutines.CoroutineLauncher;

import okhttp3.RequestBody;

public final class CheckPhoneViewModel extends ViewModel {
    public final e_2 repository;

    public final c0_2 smartPhone;
    public final c0_2 phone;
    public final c0_2 rentalLoading;

    public CheckPhoneViewModel(e_2 repository) {
        this.repository = repository;
        this.smartPhone = new c0_2();
        this.phone = new c0_2();
        this.rentalLoading = new c0_2();
    }

    @Override
    public final void onCleared() {
    }

    public final void checkSmartPhone(String str, RequestBody requestBody) {
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelCheckPhone$checkSmartPhone$1(this, str, requestBody, null), 3);
    }

    public final void rental(String str, RequestBody requestBody) {
        this.rentalLoading.j(Boolean.TRUE);
        // The block gets this view model first, then the string and the RequestBody in the order
        // the caller passed them.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelCheckPhone$rental$1(this, str, requestBody, null), 3);
    }
}
