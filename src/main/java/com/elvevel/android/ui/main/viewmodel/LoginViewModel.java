/*
 * Backs a login screen that can check a phone number, register it, sign in through Facebook and
 * load a profile. Each method sets loading with j(Boolean.TRUE), then launches its own coroutine
 * block on viewModelScope carrying this view model and the string arguments. The four result
 * fields are created in the constructor. loading is the one field that every call touches before
 * launching.
 */
package com.elvevel.android.ui.main.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.c0_2;
import androidx.work.impl.constraints.controllers.e_2;

import coroutines.CoroutineLauncher;

public final class LoginViewModel extends ViewModel {
    public final e_2 repository;

    public final c0_2 loading;

    public final c0_2 phoneResult;

    public final c0_2 profileResult;

    public final c0_2 facebookResult;

    public final c0_2 registerResult;

    public LoginViewModel(e_2 repository) {
        this.repository = repository;
        this.loading = new c0_2();
        this.phoneResult = new c0_2();
        this.profileResult = new c0_2();
        this.facebookResult = new c0_2();
        this.registerResult = new c0_2();
    }

    @Override
    public final void onCleared() {
    }

    public final void checkPhone(String str, String str2) {
        this.loading.j(Boolean.TRUE);
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelLogin$checkPhone$1(this, str, str2, null), 3);
    }

    public final void initGetProfile(String str) {
        this.loading.j(Boolean.TRUE);
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelLogin$initGetProfile$1(this, str, null), 3);
    }

    public final void loginWithFacebook(String str, String fbToken) {
        this.loading.j(Boolean.TRUE);
        // fbToken goes to the block unchanged, after this view model and str.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelLogin$loginWithFacebook$1(this, str, fbToken, null), 3);
    }

    public final void registerPhone(String str, String str2) {
        this.loading.j(Boolean.TRUE);
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelLogin$registerPhone$1(this, str, str2, null), 3);
    }
}
