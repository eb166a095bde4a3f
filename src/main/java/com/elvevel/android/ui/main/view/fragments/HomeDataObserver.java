/*
 * Handles search results for SearchFragment in one of two modes chosen by kind. Kind 0 takes the
 * first page: when response.a.c() holds and the keyword still matches pendingQuery, it rebuilds
 * movieList, installs a new MovieAdapter on a grid whose width depends on device and orientation,
 * and switches between results and the empty state. A changed keyword leads to a new or
 * rescheduled search instead. Any other kind takes a later page, removing the adapter's loading
 * item and appending the items, or showing an error dialog. Both modes read and write the
 * fragment's fields directly and end by calling i(fragment) on the live data they serve.
 */
package com.elvevel.android.ui.main.view.fragments;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvevel.android.R;
import com.elvevel.android.data.model.GenresHome;
import com.elvevel.android.data.model.ModelHome;
import com.elvevel.android.data.model.VOD;
import com.elvevel.android.data.model.VODGallery;
import com.elvevel.android.ui.main.adapter.MovieAdapter;
import com.elvevel.android.ui.main.viewmodel.SearchViewModel;
import com.elvevel.android.utils.AndroidUtils;
import com.elvevel.android.utils.InfoDialog;

import java.util.ArrayList;

import retrofit2.r0_2;

public final class HomeDataObserver implements androidx.lifecycle.d0_2 {
    /**
     * 0 for the movieList results; any other value for moreMovieList.
     */
    public final int kind;
    public final SearchFragment fragment;
    public HomeDataObserver(SearchFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void b(Object value) {
        int kind = this.kind;
        SearchFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                r0_2 response = (r0_2) value;
                int defaultPage = SearchFragment.DEFAULT_PAGE;
                com.google.android.gms.internal.fido.b_2.f(fragment, "this$0");
                if (response.a.c()) {
                    // Results are applied only when b_2.a reports searchKeyword and pendingQuery
                    // as matching; the else branch below handles a keyword that has moved on.
                    if (com.google.android.gms.internal.fido.b_2.a(fragment.searchKeyword, fragment.pendingQuery)) {
                        ModelHome model = (ModelHome) response.b;
                        ArrayList<VOD> data = model != null ? model.getData() : null;
                        Integer matched = model != null ? model.getTotal() : null;
                        // totalCount takes getTotal(), defaulting to 0 when the model or its total
                        // is missing; it can differ from the number of items in this page.
                        if (matched == null) {
                            matched = 0;
                        }
                        fragment.totalCount = matched;
                        ArrayList<VOD> list = fragment.movieList;
                        // movieList is cleared so it holds only this response's items; null data
                        // becomes an empty list, so the size checks below need no null test.
                        list.clear();
                        if (data == null) {
                            data = new ArrayList<>();
                        }

                        if (data.size() > 0) {
                            // Each item is rebuilt as a new VOD from its id, title, type, free
                            // flag, free URL, gallery and genres.
                            for (VOD vod : data) {
                                ArrayList<VOD> list2 = fragment.movieList;
                                String id = vod.getId();
                                String title = vod.getTitle();
                                String vodType = vod.getType();
                                Boolean isFree = vod.isFree();
                                String freeUrl = vod.getFreeUrl();
                                VODGallery gallery = vod.getGallery();

                                ArrayList<GenresHome> genres = vod.getGenres();
                                VOD vod2 = new VOD(id, title, vodType, isFree, freeUrl, gallery, genres);

                                list2.add(vod2);
                            }
                        }
                        // A new adapter replaces any earlier one on every first-page result. If
                        // anything here throws, such as requireContext on a detached fragment, the
                        // message is logged under "Err" and the visibility updates below still
                        // run.
                        try {
                            Context context = fragment.requireContext();
                            com.google.android.gms.internal.fido.b_2.e(context, "requireContext(...)");
                            fragment.adapterMovieList = new MovieAdapter(fragment, context);
                            int none = AndroidUtils.NONE;
                            Context requireContext = fragment.requireContext();
                            com.google.android.gms.internal.fido.b_2.e(requireContext, "requireContext(...)");
                            // Worked values: a landscape tablet gets 5 columns, any other
                            // landscape device 4, and any portrait device 3.
                            int largeColumns = AndroidUtils.isTablet(requireContext) ? 5 : 4;

                            Context requireContext2 = fragment.requireContext();
                            com.google.android.gms.internal.fido.b_2.e(requireContext2, "requireContext(...)");
                            // Three columns unless the wider layout applies
                            int columns = AndroidUtils.isLandscape(requireContext2) ? largeColumns : 3;
                            RecyclerView recyclerView = (RecyclerView) fragment.getBinding().recyclerView;
                            fragment.getContext();

                            GridLayoutManager listLayoutManager = new GridLayoutManager(fragment.getContext(), columns);

                            recyclerView.setLayoutManager(listLayoutManager);

                            RecyclerView listView = (RecyclerView) fragment.getBinding().recyclerView;

                            MovieAdapter movieAdapter = fragment.adapterMovieList;
                            if (movieAdapter == null) {
                                com.google.android.gms.internal.fido.b_2.G("adapterMovieList");
                                throw null;
                            }
                            listView.setAdapter(movieAdapter);

                            MovieAdapter adapterMovieList = fragment.adapterMovieList;
                            if (adapterMovieList == null) {
                                com.google.android.gms.internal.fido.b_2.G("adapterMovieList");
                                throw null;
                            }
                            adapterMovieList.d();
                            NestedScrollView nestedScrollView = (NestedScrollView) fragment.getBinding().nestedScrollView;
                            // The scroll listener is given the same column count and the fragment.
                            nestedScrollView.setOnScrollChangeListener(new ScrollListener(columns, fragment, 1));

                            // Plays search_animation on the recycler each time a first page is
                            // shown.
                            Animation fromRight = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.search_animation);
                            com.google.android.gms.internal.fido.b_2.e(fromRight, "loadAnimation(...)");
                            RecyclerView recyclerView2 = (RecyclerView) fragment.getBinding().recyclerView;
                            recyclerView2.startAnimation(fromRight);

                        } catch (Exception e) {
                            Log.e("Err", e.getLocalizedMessage());
                        }
                        // An empty page hides the scroll view (8 is GONE) and shows the empty
                        // layout; a non-empty page does the reverse.
                        if (data.size() > 0) {
                            ((NestedScrollView) fragment.getBinding().nestedScrollView).setVisibility(0);
                            ((RelativeLayout) fragment.getBinding().emptyLayout).setVisibility(8);

                        } else {
                            ((NestedScrollView) fragment.getBinding().nestedScrollView).setVisibility(8);

                            ((RelativeLayout) fragment.getBinding().emptyLayout).setVisibility(0);

                        }
                        MovieAdapter movieAdapter2 = fragment.adapterMovieList;
                        if (movieAdapter2 == null) {
                            com.google.android.gms.internal.fido.b_2.G("adapterMovieList");
                            throw null;
                        }
                        // Items reach the adapter only after it is installed and d() has been
                        // called on it; the progress bar is then hidden and the icon shown.
                        movieAdapter2.addAll(fragment.movieList);
                        ((ProgressBar) fragment.getBinding().progressBar).setVisibility(8);

                        ((ImageView) fragment.getBinding().iconView).setVisibility(0);

                    } else {
                        // The keyword changed while loading: search again
                        ((ImageView) fragment.getBinding().iconView).setVisibility(8);

                        ((TextView) fragment.getBinding().labelView).setVisibility(0);
                        // The current input text becomes searchKeyword, and any pending pageLoader
                        // run is removed before the next step is chosen.
                        EditText editText = (EditText) fragment.getBinding().searchInput;
                        fragment.searchKeyword = editText.getText().toString();
                        Handler handler = fragment.handler;
                        PageLoader pageLoader = fragment.pageLoader;
                        handler.removeCallbacks(pageLoader);
                        // If the fresh text now matches pendingQuery, pageLoader is posted again
                        // after debounceDelay. Otherwise pageIndex returns to 0 and, unless the
                        // j_2 check on the keyword is true, pendingQuery takes the new keyword and
                        // fetchMovies runs at once without the delay; when the check is true, the
                        // empty layout is shown instead.
                        if (com.google.android.gms.internal.fido.b_2.a(fragment.searchKeyword, fragment.pendingQuery)) {
                            handler.postDelayed(pageLoader, fragment.debounceDelay);
                            if (!fragment.isLoading) {
                                fragment.isLoading = true;
                            }
                        } else {
                            fragment.pageIndex = 0;
                            fragment.isLoading = false;
                            String eSearchView = kotlin.text.j_2.S(fragment.searchKeyword).toString();
                            if (!kotlin.text.j_2.C(eSearchView)) {
                                fragment.pendingQuery = fragment.searchKeyword;
                                fragment.fetchMovies();
                            } else {
                                fragment.pageIndex = 0;
                                ((NestedScrollView) fragment.getBinding().nestedScrollView).setVisibility(8);
                                ((ProgressBar) fragment.getBinding().progressBar).setVisibility(8);

                                ((RelativeLayout) fragment.getBinding().emptyLayout).setVisibility(0);
                            }
                        }
                    }
                } else {
                    ((ProgressBar) fragment.getBinding().progressBar).setVisibility(8);

                }
                SearchViewModel searchViewModel = fragment.viewModel;
                if (searchViewModel == null) {
                    com.google.android.gms.internal.fido.b_2.G("viewModel");
                    throw null;
                }
                // Runs after every outcome of this mode, including when response.a.c() is false
                // and only the progress bar is hidden.
                searchViewModel.movieList.i(fragment);
                return;
            default:
                r0_2 response2 = (r0_2) value;
                int defaultPage2 = SearchFragment.DEFAULT_PAGE;
                com.google.android.gms.internal.fido.b_2.f(fragment, "this$0");
                // This mode relies on the adapterMovieList set by a first-page result; without one
                // it ends in throw null.
                if (response2.a.c()) {
                    MovieAdapter movieAdapter3 = fragment.adapterMovieList;
                    if (movieAdapter3 == null) {
                        com.google.android.gms.internal.fido.b_2.G("adapterMovieList");
                        throw null;
                    }
                    // The loading item is removed first; movieList is then cleared so it holds
                    // only this page before being appended.
                    movieAdapter3.removeLoadingItem();
                    ModelHome model2 = (ModelHome) response2.b;
                    ArrayList<VOD> data2 = model2 != null ? model2.getData() : null;
                    ArrayList<VOD> list3 = fragment.movieList;
                    list3.clear();

                    // Null data counts as 0 items, so the loop is skipped and an empty list is
                    // appended.
                    Integer valueOf = data2 != null ? Integer.valueOf(data2.size()) : null;
                    if (valueOf == null) {
                        valueOf = 0;
                    }
                    if (valueOf.intValue() > 0) {
                        for (VOD vod2 : data2) {
                            ArrayList<VOD> list4 = fragment.movieList;
                            String id2 = vod2.getId();
                            String title2 = vod2.getTitle();
                            String vodType2 = vod2.getType();
                            Boolean isFree2 = vod2.isFree();
                            String freeUrl2 = vod2.getFreeUrl();
                            VODGallery gallery2 = vod2.getGallery();

                            ArrayList<GenresHome> genres2 = vod2.getGenres();
                            VOD vodM = new VOD(id2, title2, vodType2, isFree2, freeUrl2, gallery2, genres2);

                            list4.add(vodM);
                        }
                    }
                    MovieAdapter movieAdapter4 = fragment.adapterMovieList;
                    if (movieAdapter4 == null) {
                        com.google.android.gms.internal.fido.b_2.G("adapterMovieList");
                        throw null;
                    }
                    movieAdapter4.isLoading = true;
                    movieAdapter4.appendItems(fragment.movieList);

                } else {
                    // On failure an InfoDialog shows the generic something-went-wrong title,
                    // message and okay button; requireContext throws if the fragment is detached.
                    Context requireContext = fragment.requireContext();
                    com.google.android.gms.internal.fido.b_2.e(requireContext, "requireContext(...)");
                    String string = fragment.getString(R.string.dialog_something_went_wrong_title);
                    com.google.android.gms.internal.fido.b_2.e(string, "getString(...)");
                    String string2 = fragment.getString(R.string.dialog_something_went_wrong_message);
                    com.google.android.gms.internal.fido.b_2.e(string2, "getString(...)");
                    String string3 = fragment.getString(R.string.dialog_btn_okay);
                    com.google.android.gms.internal.fido.b_2.e(string3, "getString(...)");
                    InfoDialog infoDialog = new InfoDialog(requireContext, string, string2, string3);

                    infoDialog.show();
                }
                SearchViewModel searchViewModel2 = fragment.viewModel;
                if (searchViewModel2 == null) {
                    com.google.android.gms.internal.fido.b_2.G("viewModel");
                    throw null;
                }
                // As in the first mode, i(fragment) is called on moreMovieList after either
                // outcome.
                searchViewModel2.moreMovieList.i(fragment);
                return;
        }
    }
}
