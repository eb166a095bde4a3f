/*
 * Requests inactive VOD items in a coroutine on viewModelScope. Unlike the other view models in
 * this package, it takes no constructor argument and builds its own repository with new e_2(1)
 * when its fields are initialized.
 */
package com.elvevel.android.ui.main.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.c0_2;
import androidx.work.impl.constraints.controllers.e_2;

import coroutines.CoroutineLauncher;

public final class DownloadedViewModel extends ViewModel {
    public final e_2 repository = new e_2(1);
    public final c0_2 loading = new c0_2();
    public final c0_2 downloaded = new c0_2();

    public final void getInActiveVOD(String str) {
        this.loading.j(Boolean.TRUE);
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelDownloaded$getInActiveVOD$1(this, str, null), 3);
    }
}
