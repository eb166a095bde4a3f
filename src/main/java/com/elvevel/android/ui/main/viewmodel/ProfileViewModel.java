/*
 * Loads the user's referral and profile and unregisters a device, each through a coroutine on
 * viewModelScope. referralLoaded is plain shared state: getMyReferral clears it before launching,
 * and the block can reach it through this view model. unregisterDevice builds its own request body
 * from a JSON object before launching.
 */
package com.elvevel.android.ui.main.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.c0_2;
import androidx.work.impl.constraints.controllers.e_2;

import coroutines.CoroutineLauncher;

import kotlinx.coroutines.channels.j_2;

import okhttp3.RequestBody;

import org.json.JSONObject;

public final class ProfileViewModel extends ViewModel {
    public final e_2 repository;

    public final c0_2 loading;

    public final c0_2 referral;

    public final c0_2 profile;

    public boolean referralLoaded;

    public ProfileViewModel(e_2 repository) {
        this.repository = repository;
        this.loading = new c0_2();
        this.referral = new c0_2();
        this.profile = new c0_2();
    }

    @Override
    public final void onCleared() {
    }

    public final void getMyReferral(String str) {
        loading.j(Boolean.TRUE);
        // Cleared before the launch so a true left from an earlier call does not stand while the
        // new request runs.
        referralLoaded = false;
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelProfile$getMyReferral$1(this, str, null), 3);
    }

    public final void initGetProfile(String str) {
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelProfile$initGetProfile$1(this, str, null), 3);
    }

    public final void unregisterDevice(String str, String str2) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("udid", str2);
            String strValueOf = jSONObject.toString();
            // The JSON text goes to j_2.x with null as its second argument. For example, str2
            // "abc" gives {"udid":"abc"}, while a null str2 removes the key and gives {}.
            RequestBody requestBody = j_2.x(strValueOf, null);
            CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelProfile$unregisterDevice$1(this, str, requestBody, null), 3);
        } catch (Throwable exception) {
            // Any throwable from building the body or launching is rethrown as the same object,
            // checked ones included, without a throws clause.
            throw rethrowUnchecked(exception);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
