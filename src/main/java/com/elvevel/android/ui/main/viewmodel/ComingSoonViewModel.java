/*
 * Drives a coming-soon screen: a first list page, more pages, and a detail, each fetched in a
 * coroutine on viewModelScope. Each block receives this view model and the call's arguments. The
 * three output fields and loading are created once in the constructor and shared by all the calls.
 * The first-page and detail calls set loading before launching; loading more pages does not.
 */
package com.elvevel.android.ui.main.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.c0_2;
import androidx.work.impl.constraints.controllers.e_2;

import coroutines.CoroutineLauncher;

public final class ComingSoonViewModel extends ViewModel {
    public final e_2 repository;
    public final c0_2 loading;
    public final c0_2 comingSoonList;
    public final c0_2 comingSoonDetail;
    public final c0_2 moreComingSoonList;

    public ComingSoonViewModel(e_2 repository) {
        this.repository = repository;
        this.loading = new c0_2();
        this.comingSoonList = new c0_2();
        this.comingSoonDetail = new c0_2();
        this.moreComingSoonList = new c0_2();
    }

    @Override
    public final void onCleared() {
    }

    public final void getComingSoonDetail(String str, String str2) {
        this.loading.j(Boolean.TRUE);
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelComingSoon$getComingSoonDetail$1(this, str, str2, null), 3);
    }

    public final void getComingSoonList(int i, int i2, String str) {
        this.loading.j(Boolean.TRUE);
        // Arguments are reordered for the block: str comes first, then i and i2.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelComingSoon$getComingSoonList$1(this, str, i, i2, null), 3);
    }

    public final void loadMoreComingSoonList(int i, int i2, String str) {
        // Takes the same arguments as getComingSoonList but leaves loading untouched and launches
        // a separate block class.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelComingSoon$loadMoreComingSoonList$1(this, str, i, i2, null), 3);
    }
}
