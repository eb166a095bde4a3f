/*
 * Runs a presign request and a profile update, each as a coroutine on viewModelScope. Each block
 * gets this view model, the string and the RequestBody. presignResult, profileResult and updating
 * are created in the constructor. Only updateProfile sets updating beforehand; presign launches
 * without touching it.
 */
package com.elvevel.android.ui.main.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.c0_2;
import androidx.work.impl.constraints.controllers.e_2;

import coroutines.CoroutineLauncher;

import okhttp3.RequestBody;

public final class EditProfileViewModel extends ViewModel {
    public final e_2 repository;

    public final c0_2 presignResult;

    public final c0_2 profileResult;

    public final c0_2 updating;

    public EditProfileViewModel(e_2 repository) {
        this.repository = repository;
        this.presignResult = new c0_2();
        this.profileResult = new c0_2();
        this.updating = new c0_2();
    }

    /**
     * Adds nothing on clear. viewModelScope, which runs every launch here, is still cancelled by
     * the lifecycle library when the view model is cleared.
     */
    @Override
    public final void onCleared() {
    }

    public final void presign(String str, RequestBody requestBody) {
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelEditProfile$presign$1(this, str, requestBody, null), 3);
    }

    public final void updateProfile(String str, RequestBody requestBody) {
        this.updating.j(Boolean.TRUE);
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelEditProfile$updateProfile$1(this, str, requestBody, null), 3);
    }
}
