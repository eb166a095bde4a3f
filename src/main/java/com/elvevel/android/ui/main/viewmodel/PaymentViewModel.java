/*
 * Handles the payment flow: checking a smartphone, checking a VOD URL, fetching a watch party
 * detail and its price list, listing payments and starting a rental. Every method sets loading
 * with j(Boolean.TRUE) and launches its own coroutine block on viewModelScope, so all six calls
 * share loading. The output fields are made once in the constructor and reached by the blocks
 * through this view model.
 */
package com.elvevel.android.ui.main.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.c0_2;
import androidx.work.impl.constraints.controllers.e_2;

import coroutines.CoroutineLauncher;

import okhttp3.RequestBody;

public final class PaymentViewModel extends ViewModel {
    public final e_2 repository;
    public final c0_2 loading;
    public final c0_2 smartPhone;
    public final c0_2 vodUrl;
    public final c0_2 wpDetail;
    public final c0_2 wpPriceList;
    public final c0_2 paymentList;

    public PaymentViewModel(e_2 repository) {
        this.repository = repository;
        this.loading = new c0_2();
        this.smartPhone = new c0_2();
        this.vodUrl = new c0_2();
        this.wpDetail = new c0_2();
        this.wpPriceList = new c0_2();
        this.paymentList = new c0_2();
    }

    @Override
    public final void onCleared() {
    }

    public final void checkSmartPhone(String str, RequestBody requestBody) {
        this.loading.j(Boolean.TRUE);
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelPayment$checkSmartPhone$1(this, str, requestBody, null), 3);
    }

    public final void checkVODUrl(String str, String str2) {
        this.loading.j(Boolean.TRUE);
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelPayment$checkVODUrl$1(this, str, str2, null), 3);
    }

    public final void checkWPDetail(int i, String str) {
        this.loading.j(Boolean.TRUE);
        // str is passed to the block before i.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelPayment$checkWPDetail$1(this, str, i, null), 3);
    }

    public final void getWatchPartyPriceList(int i, String str, String str2) {
        this.loading.j(Boolean.TRUE);
        // Arguments are reordered for the block: str, then i, then str2.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelPayment$getWatchPartyPriceList$1(this, str, i, str2, null), 3);
    }

    public final void paymentList(String str, String str2) {
        this.loading.j(Boolean.TRUE);
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelPayment$paymentList$1(this, str, str2, null), 3);
    }

    public final void rental(String str, String str2, RequestBody requestBody) {
        this.loading.j(Boolean.TRUE);
        // The block's first argument is str2, placed before this view model, while every other
        // call here passes this view model first.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelPayment$rental$1(str2, this, str, requestBody, null), 3);
    }
}
