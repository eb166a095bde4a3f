/*
 * Shows a swipe-to-refresh grid of movies fetched with the stored access token in category
 * "MOVIE". onCreateView builds the RefreshBinding. onViewCreated, and onResume when
 * ModelSingleton's reload flag is 1, call initAdapter, which makes a fresh MovieAdapter and then
 * runs initMovieList. initMovieList reads the token from shared preferences. When online it
 * requests a page and hands movieList and loadingState to observers; when offline it either keeps
 * the current grid or shows a no-connection panel. setupLayoutManager sizes the grid by device and
 * orientation, and onLoadMore decides between another delayed step and removing the loading row.
 */
package com.elvevel.android.ui.main.view.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.k0_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvevel.android.R;
import com.elvevel.android.data.model.ModelSingleton;
import com.elvevel.android.ui.main.adapter.LoadMoreListener;
import com.elvevel.android.ui.main.adapter.MovieAdapter;
import com.elvevel.android.ui.main.viewmodel.PurchasedViewModel;
import com.elvevel.android.utils.AndroidUtils;
import com.google.android.gms.internal.fido.b_2;

import app.binding.MediaGridBinding;
import app.binding.RefreshBinding;
import factory.PaymentViewModelFactory;
import views.ViewFinder;

import java.util.ArrayList;

public final class PurchasedFragment extends Fragment implements LoadMoreListener {
    /**
     * Set only in onCreateView. Every method that uses it needs onCreateView to have completed
     * first.
     */
    public RefreshBinding binding;
    public String headerAccessToken;
    /**
     * Reset before each online request. When offline, its size decides whether the current content
     * is kept (non-empty) or replaced by the no-connection panel (empty).
     */
    public ArrayList lstMovie = new ArrayList();
    public MovieAdapter movieAdapter;
    public PurchasedViewModel viewModel;
    /**
     * Category and page size (15) are sent with every getMovieList request.
     */
    public final String category = "MOVIE";
    /**
     * Compared against the adapter's item count in onLoadMore. A count at or below it schedules
     * FragmentRunnable instead of removing the loading row.
     */
    public int kBack;
    public final int pageSize = 15;
    /**
     * Offset passed to getMovieList together with pageSize.
     */
    public int current;

    @Override
    public final void onLoadMore() {
        MovieAdapter movieAdapter = this.movieAdapter;
        if (movieAdapter == null) {
            b_2.G("adapterMovieList");
            throw null;
        }
        // If the adapter holds no more than kBack items, FragmentRunnable kind 3 is posted to the
        // main looper after 500 ms and the loading row stays. Once the count exceeds kBack, the
        // loading row is removed instead. E.g. with kBack 30, 30 items posts the runnable and 31
        // items removes the row.
        if (movieAdapter.items.size() <= this.kBack) {
            new Handler(Looper.getMainLooper()).postDelayed(new FragmentRunnable(this, 3), 500L);
            return;
        }
        MovieAdapter movieAdapter2 = this.movieAdapter;
        if (movieAdapter2 != null) {
            movieAdapter2.removeLoadingItem();
        } else {
            b_2.G("adapterMovieList");
            throw null;
        }
    }

    public final void initMovieList() {
        androidx.work.impl.constraints.controllers.e_2 dataSource = new androidx.work.impl.constraints.controllers.e_2(1);
        // ViewModelProvider scoped to this fragment returns the same PurchasedViewModel on later
        // calls. The instance built in initAdapter is therefore replaced here by the provider's
        // one.
        this.viewModel = (PurchasedViewModel) new ViewModelProvider(this, new PaymentViewModelFactory(dataSource, 9)).get(PurchasedViewModel.class);
        Context context = getContext();
        SharedPreferences sharedPreferences = context != null ? context.getSharedPreferences("AuthToken", 0) : null;
        // String.valueOf turns a missing context, preference file or key into the text "null",
        // which is why the guard compares against "null" rather than null. With no token nothing
        // is requested, but the refresh listener below is still set.
        this.headerAccessToken = String.valueOf(sharedPreferences != null ? sharedPreferences.getString("accessToken", null) : null);
        if (!b_2.a(this.headerAccessToken, "null")) {
            if (AndroidUtils.isNetworkAvailable(requireActivity())) {
                // A fresh list, so a reload starts empty instead of adding to movies from an
                // earlier load.
                this.lstMovie = new ArrayList();
                PurchasedViewModel purchasedViewModel = this.viewModel;
                if (purchasedViewModel == null) {
                    b_2.G("viewModel");
                    throw null;
                }
                String str = this.headerAccessToken;
                if (str == null) {
                    b_2.G("headerAccessToken");
                    throw null;
                }
                // The request uses pageSize 15 and offset current for category "MOVIE". Results
                // and loading state come back through the movieList and loadingState fields
                // handled next.
                purchasedViewModel.getMovieList(str, this.pageSize, this.current, this.category);
                PurchasedViewModel purchasedViewModel2 = this.viewModel;
                if (purchasedViewModel2 == null) {
                    b_2.G("viewModel");
                    throw null;
                }
                androidx.lifecycle.a0_2 movieList = purchasedViewModel2.movieList;
                // getViewLifecycleOwner throws if no view exists, so initMovieList must run after
                // onCreateView. It does when called from onViewCreated and onResume.
                LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                FragmentPurchased$initGetMovieList$1 fragmentPurchased$initGetMovieList$1 = new FragmentPurchased$initGetMovieList$1(this);
                movieList.d(viewLifecycleOwner, new LambdaObserver(4, fragmentPurchased$initGetMovieList$1));
                PurchasedViewModel purchasedViewModel3 = this.viewModel;
                if (purchasedViewModel3 == null) {
                    b_2.G("viewModel");
                    throw null;
                }
                androidx.lifecycle.a0_2 loadingState = purchasedViewModel3.loadingState;
                LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
                FragmentPurchased$initGetMovieList$2 fragmentPurchased$initGetMovieList$2 = new FragmentPurchased$initGetMovieList$2(this);
                loadingState.d(viewLifecycleOwner2, new LambdaObserver(4, fragmentPurchased$initGetMovieList$2));
            } else if (this.lstMovie.size() > 0) {
                RefreshBinding refreshBinding = this.binding;
                if (refreshBinding == null) {
                    b_2.G("binding");
                    throw null;
                }
                refreshBinding.refreshLayout.setRefreshing(false);
            } else {
                // Offline with nothing listed: the grid area is replaced by the no-connection
                // panel. The spinner is stopped, the scroll view and loading overlay are hidden,
                // and the panel gets bold no-connection text and icon.
                RefreshBinding refreshBinding2 = this.binding;
                if (refreshBinding2 == null) {
                    b_2.G("binding");
                    throw null;
                }
                refreshBinding2.refreshLayout.setRefreshing(false);
                RefreshBinding refreshBinding3 = this.binding;
                if (refreshBinding3 == null) {
                    b_2.G("binding");
                    throw null;
                }
                refreshBinding3.errorPanel.setVisibility(0);
                RefreshBinding refreshBinding4 = this.binding;
                if (refreshBinding4 == null) {
                    b_2.G("binding");
                    throw null;
                }
                refreshBinding4.scrollView.setVisibility(8);
                RefreshBinding refreshBinding5 = this.binding;
                if (refreshBinding5 == null) {
                    b_2.G("binding");
                    throw null;
                }
                refreshBinding5.loadingOverlay.setVisibility(8);
                RefreshBinding refreshBinding6 = this.binding;
                if (refreshBinding6 == null) {
                    b_2.G("binding");
                    throw null;
                }
                refreshBinding6.detailText.setTypeface(Typeface.DEFAULT_BOLD);
                RefreshBinding refreshBinding7 = this.binding;
                if (refreshBinding7 == null) {
                    b_2.G("binding");
                    throw null;
                }
                refreshBinding7.detailText.setText(R.string.toast_no_connection);
                RefreshBinding refreshBinding8 = this.binding;
                if (refreshBinding8 == null) {
                    b_2.G("binding");
                    throw null;
                }
                Context requireContext = requireContext();
                Drawable b10 = b0.a_2.b(requireContext, R.drawable.ic_no_internet);
                refreshBinding8.errorIcon.setImageDrawable(b10);
                RefreshBinding refreshBinding9 = this.binding;
                if (refreshBinding9 == null) {
                    b_2.G("binding");
                    throw null;
                }
                // Retry is handled by FragmentClickListener kind 1 on this fragment.
                refreshBinding9.retryButton.setOnClickListener(new FragmentClickListener(this, 1));
            }
        }
        RefreshBinding refreshBinding10 = this.binding;
        if (refreshBinding10 == null) {
            b_2.G("binding");
            throw null;
        }
        // Set on every path, including when the token is "null", so pull-to-refresh has a handler
        // even when nothing was loaded.
        refreshBinding10.refreshLayout.setOnRefreshListener(new FragmentRefreshListener(this, 0));
        // The singleton may be null, so it is checked before it is cleared. onResume reads its
        // reload flag from the same instance.
        ModelSingleton instance = ModelSingleton.Companion.getInstance();
        if (instance != null) {
            instance.clear();
        }
    }

    public final void initAdapter() {
        Context requireContext = requireContext();
        b_2.e(requireContext, "requireContext(...)");
        // A new MovieAdapter replaces any previous one. setupLayoutManager is where
        // this.movieAdapter is put on itemList, so that step has to see the current adapter.
        this.movieAdapter = new MovieAdapter(this, requireContext);
        this.viewModel = new PurchasedViewModel(new androidx.work.impl.constraints.controllers.e_2(1));
        initMovieList();
    }

    public final void setupLayoutManager() {
        Context requireContext = requireContext();
        b_2.e(requireContext, "requireContext(...)");
        boolean isLandscape = AndroidUtils.isLandscape(requireContext);
        // Column count: tablets get 4 in portrait and 5 in landscape. Any non-tablet gets 3
        // whatever the orientation, because the tablet check runs last and overrides the landscape
        // choice.
        int i3 = 4;
        if (isLandscape) {
            i3 = 5;
        }
        Context requireContext2 = requireContext();
        b_2.e(requireContext2, "requireContext(...)");
        if (!AndroidUtils.isTablet(requireContext2)) {
            i3 = 3;
        }
        RefreshBinding refreshBinding = this.binding;
        if (refreshBinding == null) {
            b_2.G("binding");
            throw null;
        }
        getContext();
        // Each item takes one cell of the i3 columns, since no span-size lookup is set on this
        // manager.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), i3);
        RecyclerView recyclerView = refreshBinding.itemList;
        recyclerView.setLayoutManager(gridLayoutManager);
        RefreshBinding refreshBinding2 = this.binding;
        if (refreshBinding2 == null) {
            b_2.G("binding");
            throw null;
        }
        MovieAdapter movieAdapter = this.movieAdapter;
        if (movieAdapter == null) {
            b_2.G("adapterMovieList");
            throw null;
        }
        refreshBinding2.itemList.setAdapter(movieAdapter);
        // The same adapter is read again as k0_2, and each read is guarded because movieAdapter is
        // only set by initAdapter.
        k0_2 adapter = this.movieAdapter;
        if (adapter == null) {
            b_2.G("adapterMovieList");
            throw null;
        }
        adapter.d();
        RefreshBinding refreshBinding3 = this.binding;
        if (refreshBinding3 == null) {
            b_2.G("binding");
            throw null;
        }
        // The NestedScrollView listener receives the same column count i3, together with this
        // fragment.
        refreshBinding3.scrollView.setOnScrollChangeListener(new FragmentScrollListener(i3, this, 0));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        b_2.f(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_purchased, container, false);
        // i3 is updated before each lookup, so the exception at the end names the first required
        // view that is missing.
        int i3 = R.id.btn_retry;
        Button button = (Button) ViewFinder.findChildView(R.id.btn_retry, inflate);
        if (button != null) {
            i3 = R.id.iv_empty;
            // iv_empty and tv_oops must exist, but their views are not kept in the binding.
            if (((ImageView) ViewFinder.findChildView(R.id.iv_empty, inflate)) != null) {
                i3 = R.id.iv_no_internet;
                ImageView imageView = (ImageView) ViewFinder.findChildView(R.id.iv_no_internet, inflate);
                if (imageView != null) {
                    i3 = R.id.linear_no_internet;
                    LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildView(R.id.linear_no_internet, inflate);
                    if (linearLayout != null) {
                        i3 = R.id.loading;
                        View loadingView = ViewFinder.findChildView(R.id.loading, inflate);
                        if (loadingView != null) {
                            MediaGridBinding bind = MediaGridBinding.bind(loadingView);
                            i3 = R.id.nestScroll;
                            NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.findChildView(R.id.nestScroll, inflate);
                            if (nestedScrollView != null) {
                                i3 = R.id.recycler_movie;
                                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(R.id.recycler_movie, inflate);
                                if (recyclerView != null) {
                                    i3 = R.id.rl_empty;
                                    RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findChildView(R.id.rl_empty, inflate);
                                    if (relativeLayout != null) {
                                        // The inflated root itself is the SwipeRefreshLayout, and
                                        // it is passed to the binding twice.
                                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) inflate;
                                        i3 = R.id.tv_empty_movie;
                                        TextView textView = (TextView) ViewFinder.findChildView(R.id.tv_empty_movie, inflate);
                                        if (textView != null) {
                                            i3 = R.id.tv_no_internet;
                                            TextView textView2 = (TextView) ViewFinder.findChildView(R.id.tv_no_internet, inflate);
                                            if (textView2 != null) {
                                                i3 = R.id.tv_oops;
                                                if (((TextView) ViewFinder.findChildView(R.id.tv_oops, inflate)) != null) {
                                                    this.binding = new RefreshBinding(swipeRefreshLayout, button, imageView, linearLayout, bind, nestedScrollView, recyclerView, relativeLayout, swipeRefreshLayout, textView, textView2, 0);
                                                    return swipeRefreshLayout;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName puts the readable id name into
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i3)));
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        b_2.f(configuration, "newConfig");
        super.onConfigurationChanged(configuration);
        // Rebuilding the layout manager recomputes the column count, e.g. a tablet turning from
        // portrait to landscape goes from 4 to 5 columns.
        setupLayoutManager();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ModelSingleton.Companion companion = ModelSingleton.Companion;
        ModelSingleton companion2 = companion.getInstance();
        // A reload flag of 1 rebuilds the adapter and reloads the list, then resets the flag to 0
        // so that one setting of the flag causes one reload. A null singleton skips this.
        if (companion2 != null && companion2.isReload() == 1) {
            initAdapter();
            ModelSingleton companion3 = companion.getInstance();
            if (companion3 != null) {
                companion3.setReload(0);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        b_2.f(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The first load happens here, once the view and binding exist, which initMovieList needs
        // for the binding and the view lifecycle owner.
        initAdapter();
    }
}
