/*
 * Gathers data for the home screen: a movie header, a paged movie list and further pages, a video
 * URL, a download URL and a download-complete update. Each public method launches its own
 * coroutine block on viewModelScope with this view model and its arguments. The fields created in
 * the constructor are where those blocks can place results. getMovieHeader, getMovieList and
 * getVDOUrl set loading first; downloadUrl, loadMoreList and updateDownloadComplete leave it
 * alone.
 */
package com.elvevel.android.ui.main.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.c0_2;
import androidx.work.impl.constraints.controllers.e_2;

import coroutines.CoroutineLauncher;

public final class HomeViewModel extends ViewModel {
    public final e_2 repository;

    public final c0_2 loading;
    public final c0_2 downloadUrl;
    public final c0_2 movieHeader;
    public final c0_2 movieList;
    public final c0_2 moreList;
    public final c0_2 vdoUrl;
    public final c0_2 downloadComplete;

    public HomeViewModel(e_2 repository) {
        this.repository = repository;
        loading = new c0_2();
        downloadUrl = new c0_2();
        movieHeader = new c0_2();
        movieList = new c0_2();
        moreList = new c0_2();
        vdoUrl = new c0_2();
        // created and discarded, never stored
        new c0_2();
        new c0_2();
        downloadComplete = new c0_2();
    }

    @Override
    public final void onCleared() {
    }

    public final void downloadUrl(String auth, String path) {
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelHome$downloadUrl$1(this, auth, path, null), 3);
    }

    public final void getMovieHeader(String str, String modelType, String filterType, Boolean bool) {
        this.loading.j(Boolean.TRUE);
        // After str, the block gets the fixed values 1 and 0 in the positions where getMovieList
        // passes the caller's i and i2.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelHome$getMovieHeader$1(this, str, 1, 0, modelType, filterType, bool, null), 3);
    }

    public final void getMovieList(String str, int i, int i2, String str2, Boolean bool) {
        this.loading.j(Boolean.TRUE);
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelHome$getMovieList$1(this, str, i, i2, str2, bool, null), 3);
    }

    public final void getVDOUrl(String auth, String id) {
        loading.j(Boolean.TRUE);
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelHome$getVDOUrl$1(this, auth, id, null), 3);
    }

    public final void loadMoreList(String auth, int page, int num, String type, Boolean isActive) {
        // Takes the same arguments as getMovieList but skips the loading step and uses its own
        // block class.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelHome$loadMoreList$1(this, auth, page, num, type, isActive, null), 3);
    }

    public final void updateDownloadComplete(String auth, String paymentId) {
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelHome$updateDownloadComplete$1(this, auth, paymentId, null), 3);
    }
}
