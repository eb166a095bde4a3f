/*
 * Serves a movie detail screen: the detail itself, video and download URLs, a watch party detail,
 * and reports of watch time and completed viewing. Each method launches a separate coroutine block
 * on viewModelScope with this view model and its arguments. The fields made in the constructor are
 * shared state the blocks can reach. Only getVDOUrl, getWatchPartyDetail and movieDetail set
 * loading first; the download URL call and both reporting calls launch without it.
 */
package com.elvevel.android.ui.main.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.c0_2;
import androidx.work.impl.constraints.controllers.e_2;

import coroutines.CoroutineLauncher;

import okhttp3.RequestBody;

public final class MovieDetailViewModel extends ViewModel {
    public final e_2 repository;

    public final c0_2 loading;

    public final c0_2 downloadUrl;

    public final c0_2 vdoUrl;

    public final c0_2 watchPartyDetail;

    public final c0_2 movieDetail;

    public final c0_2 watchComplete;

    public final c0_2 watchTime;

    public MovieDetailViewModel(e_2 repository) {
        this.repository = repository;
        this.loading = new c0_2();
        this.downloadUrl = new c0_2();
        this.vdoUrl = new c0_2();
        this.watchPartyDetail = new c0_2();
        this.movieDetail = new c0_2();
        this.watchComplete = new c0_2();
        // created and discarded, never stored
        new c0_2();
        this.watchTime = new c0_2();
    }

    @Override
    public final void onCleared() {
    }

    public final void downloadUrl(String str, String str2) {
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelMovieDetail$downloadUrl$1(this, str, str2, null), 3);
    }

    public final void getVDOUrl(String str, String str2) {
        this.loading.j(Boolean.TRUE);
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelMovieDetail$getVDOUrl$1(this, str, str2, null), 3);
    }

    public final void getWatchPartyDetail(int i, String str) {
        this.loading.j(Boolean.TRUE);
        // The arguments are swapped for the block: str comes before the int i.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelMovieDetail$getWatchPartyDetail$1(this, str, i, null), 3);
    }

    public final void movieDetail(String str, String str2) {
        this.loading.j(Boolean.TRUE);
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelMovieDetail$movieDetail$1(this, str, str2, null), 3);
    }

    public final void watchComplete(String str, String str2) {
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelMovieDetail$watchComplete$1(this, str, str2, null), 3);
    }

    public final void watchTime(String str, String str2, RequestBody requestBody) {
        // watchTime is the only call here that carries a RequestBody, passed after both strings.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelMovieDetail$watchTime$1(this, str, str2, requestBody, null), 3);
    }
}
