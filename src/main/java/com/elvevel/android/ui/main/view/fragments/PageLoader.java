/*
 * Runnable that loads search results for a SearchFragment, with kind choosing the job: kind 0
 * restarts the search from the first page, and any other kind fetches the next page. Both paths
 * first check connectivity through AndroidUtils, then read and write the fragment's paging fields
 * (pageIndex, isLoading, viewModel) directly. Kind 0 changes views and shows a Toast, so it has to
 * run on the main thread.
 */
package com.elvevel.android.ui.main.view.fragments;

import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.elvevel.android.R;
import com.elvevel.android.ui.main.viewmodel.SearchViewModel;
import com.elvevel.android.utils.AndroidUtils;
import com.google.android.gms.internal.fido.b_2;

import kotlin.text.StringsKt;

public final class PageLoader implements Runnable {
    /**
     * Selects the job in run: 0 restarts the search, and every other value loads the next page.
     */
    public final int kind;
    public final SearchFragment fragment;

    public PageLoader(SearchFragment searchFragment, int i) {
        this.kind = i;
        this.fragment = searchFragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SearchFragment searchFragment = this.fragment;
                b_2.f(searchFragment, "this$0");
                // requireActivity throws if the fragment is no longer attached, so this runnable
                // should only run while the fragment is attached.
                if (AndroidUtils.isNetworkAvailable(searchFragment.requireActivity())) {
                    // A restart sets pageIndex back to 0 and clears isLoading before fetchMovies,
                    // so the request starts from the first offset. The progress bar is shown
                    // (VISIBLE) and the icon removed (GONE) while the request runs.
                    searchFragment.pageIndex = 0;
                    searchFragment.isLoading = false;
                    ((ProgressBar) searchFragment.getBinding().progressBar).setVisibility(0);
                    ((ImageView) searchFragment.getBinding().iconView).setVisibility(8);
                    searchFragment.fetchMovies();
                    break;
                } else {
                    // When offline, a restart only shows a short toast and leaves the paging state
                    // untouched.
                    Toast.makeText(searchFragment.getContext(), searchFragment.getString(R.string.toast_no_connection), 0).show();
                    break;
                }
            default:
                SearchFragment searchFragment2 = this.fragment;
                b_2.f(searchFragment2, "this$0");
                // With no network the next-page request is skipped without any message, unlike the
                // toast shown for kind 0.
                if (AndroidUtils.isNetworkAvailable(searchFragment2.requireActivity())) {
                    try {
                        // pageIndex is an offset that steps by 15 before each request, e.g. 0 → 15
                        // → 30 over successive calls. Because it advances first, a request that
                        // throws below still leaves it moved forward.
                        searchFragment2.pageIndex += 15;
                        // A new view model is created for each page, and its observer is attached
                        // to the fragment's view lifecycle.
                        SearchViewModel searchViewModel = new SearchViewModel(new androidx.work.impl.constraints.controllers.e_2(1));
                        searchFragment2.viewModel = searchViewModel;
                        String headerXToken = searchFragment2.headerXToken;
                        // A null token stops here, before loadMoreList is called.
                        if (headerXToken == null) {
                            b_2.G("headerXToken");
                            throw null;
                        }
                        // The keyword is trimmed so that surrounding spaces don't change the
                        // query, e.g. "  cat " is sent as "cat".
                        searchViewModel.loadMoreList(searchFragment2.pageSize, searchFragment2.pageIndex, headerXToken, StringsKt.trim(searchFragment2.searchKeyword).toString());
                        SearchViewModel searchViewModel2 = searchFragment2.viewModel;
                        if (searchViewModel2 == null) {
                            b_2.G("viewModel");
                            throw null;
                        }
                        searchViewModel2.moreMovieList.d(searchFragment2.getViewLifecycleOwner(), new HomeDataObserver(searchFragment2, 1));
                    } catch (Exception e3) {
                        // Errors are only logged, under tag "Err", and only when they carry a
                        // message. Nothing is shown to the user.
                        String localizedMessage = e3.getLocalizedMessage();
                        if (localizedMessage != null) {
                            Log.e("Err", localizedMessage);
                        }
                    }
                }
                break;
        }
    }
}
