/*
 * Shows a paged "coming soon" list for the signed-in user. onCreateView builds the view holder,
 * and onViewCreated creates the adapter and calls initComingSoonList. That method reads the saved
 * token from shared preferences and, when the network is up, asks a freshly built view model for
 * the first page of 15 items, observing both the list and the total count. onLoadMore, the
 * NotificationLoadMoreListener callback, either schedules LoadMoreRunnable in mode 1, which raises
 * offset by 15 and fetches the next page with the same token, or removes the last adapter entry
 * once everything is loaded. When offline with nothing loaded, a no-connection panel with a retry
 * button takes the list's place; pull-to-refresh is wired at the end of every initComingSoonList
 * call.
 */
package com.elvevel.android.ui.main.view.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.MediaItemBuilder;
import com.elvevel.android.R;
import com.elvevel.android.ui.main.adapter.ComingSoonAdapter;
import com.elvevel.android.ui.main.adapter.NotificationLoadMoreListener;
import com.elvevel.android.ui.main.viewmodel.ComingSoonViewModel;
import com.elvevel.android.utils.AndroidUtils;
import com.google.android.gms.internal.fido.b_2;
import factory.PaymentViewModelFactory;
import layouts.EmptyStateBinding;

import java.util.ArrayList;

/**
 * LoadMoreRunnable reads and writes these public fields directly: it advances offset, replaces
 * viewModel and reuses headerXToken and pageSize for each next-page request.
 */
public final class FragmentComingSoon extends Fragment implements NotificationLoadMoreListener {
    public static final int DEFAULT_KEY = 0;
    /**
     * Holds the inflated views; it stays null until onCreateView assigns it, and every method here
     * that touches a view ends with an exception while it is still null.
     */
    public MediaItemBuilder binding;
    /**
     * Page length sent with every request; LoadMoreRunnable steps offset by the literal 15, which
     * equals this value, so requests start at 0, 15, 30 and so on.
     */
    public final int pageSize = 15;
    /**
     * Starts at 0 and only LoadMoreRunnable ever advances it. initComingSoonList resets it to 0
     * together with items before requesting the first page.
     */
    public int offset;
    /**
     * The "bearer "-prefixed token built in initComingSoonList and reused unchanged by
     * LoadMoreRunnable for later pages.
     */
    public String headerXToken;
    /**
     * Fragment-side list, reset to empty on each online initComingSoonList; when offline, a
     * non-empty list keeps the current content on screen instead of the no-connection panel. It is
     * a separate object from the adapter's items list that onLoadMore counts.
     */
    public ArrayList items = new ArrayList<>();
    /**
     * Compared in onLoadMore with the adapter's item count; while it is 0, no further page is
     * scheduled and the end-of-list branch runs instead.
     */
    public int totalCount;
    /**
     * Created in onViewCreated; onConfigurationChanged and onLoadMore end with an exception if
     * they run before that.
     */
    public ComingSoonAdapter adapterComingSoonList;
    /**
     * Replaced with a newly constructed instance by initComingSoonList and by each
     * LoadMoreRunnable run before the request is made.
     */
    public ComingSoonViewModel viewModel;

    /**
     * Gives the list a new layout manager, reattaches the adapter and reports the whole data set
     * as changed, so the rows are laid out again for the new configuration. It needs both binding
     * and the adapter, so it only works after onCreateView and onViewCreated have run.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        b_2.f(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        MediaItemBuilder mediaItemBuilder = this.binding;
        if (mediaItemBuilder == null) {
            b_2.G("binding");
            throw null;
        }
        getContext();
        ((RecyclerView) mediaItemBuilder.recyclerComingSoon).setLayoutManager(new LinearLayoutManager(getContext()));
        MediaItemBuilder mediaItemBuilder2 = this.binding;
        if (mediaItemBuilder2 == null) {
            b_2.G("binding");
            throw null;
        }
        RecyclerView recyclerView = (RecyclerView) mediaItemBuilder2.recyclerComingSoon;
        ComingSoonAdapter comingSoonAdapter = this.adapterComingSoonList;
        if (comingSoonAdapter == null) {
            b_2.G("adapterComingSoonList");
            throw null;
        }
        recyclerView.setAdapter(comingSoonAdapter);
        ComingSoonAdapter comingSoonAdapter2 = this.adapterComingSoonList;
        if (comingSoonAdapter2 != null) {
            comingSoonAdapter2.notifyDataSetChanged();
        } else {
            b_2.G("adapterComingSoonList");
            throw null;
        }
    }

    /**
     * Inflates the layout without attaching it to container, because the fragment framework adds
     * the returned root itself, then looks up each required child by id. A missing id stops
     * creation with a NullPointerException naming the resource, so a layout edit that drops or
     * renames one of these views fails here at once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        b_2.f(inflater, "inflater");
        View view = getLayoutInflater().inflate(R.layout.fragment_coming_soon, container, false);
        Button button = (Button) pe.w_2.j(R.id.btn_retry, view);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.btn_retry)));
        }
        ImageView imageView = (ImageView) pe.w_2.j(R.id.iv_empty, view);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.iv_empty)));
        }
        ImageView imageView2 = (ImageView) pe.w_2.j(R.id.iv_no_internet, view);
        if (imageView2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.iv_no_internet)));
        }
        LinearLayout linearLayout = (LinearLayout) pe.w_2.j(R.id.linear_no_internet, view);
        if (linearLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.linear_no_internet)));
        }

        // The loading view is found as a plain View, then cast to LinearLayout and wrapped in an
        // EmptyStateBinding that is passed to the holder with the other views.
        View loadingView = pe.w_2.j(R.id.loading, view);
        if (loadingView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.loading)));
        }
        LinearLayout linearLayout2 = (LinearLayout) loadingView;
        EmptyStateBinding emptyStateBinding = new EmptyStateBinding(linearLayout2, 5, linearLayout2);

        NestedScrollView nestedScrollView = (NestedScrollView) pe.w_2.j(R.id.nestScroll, view);
        if (nestedScrollView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.nestScroll)));
        }
        RecyclerView recyclerView = (RecyclerView) pe.w_2.j(R.id.recycler_coming_soon, view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.recycler_coming_soon)));
        }
        RelativeLayout relativeLayout = (RelativeLayout) pe.w_2.j(R.id.rl_empty, view);
        if (relativeLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.rl_empty)));
        }
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) pe.w_2.j(R.id.swipe_refresh, view);
        if (swipeRefreshLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.swipe_refresh)));
        }
        TextView textView = (TextView) pe.w_2.j(R.id.tv_no_internet, view);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_no_internet)));
        }
        TextView textView2 = (TextView) pe.w_2.j(R.id.tv_oops, view);
        // binding is assigned only after every lookup has succeeded, so a failed lookup leaves it
        // unset.
        if (textView2 != null) {
            this.binding = new MediaItemBuilder((ConstraintLayout) view, button, imageView, imageView2, linearLayout, emptyStateBinding, nestedScrollView, recyclerView, relativeLayout, swipeRefreshLayout, textView, textView2, 1);
            ConstraintLayout root = this.binding.getRoot();
            b_2.e(root, "getRoot(...)");
            return root;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_oops)));
    }

    /**
     * The adapter is built before initComingSoonList runs, and it receives the fragment, which
     * implements NotificationLoadMoreListener, along with the context.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        b_2.f(view, "view");
        super.onViewCreated(view, bundle);
        Context requireContext = requireContext();
        b_2.e(requireContext, "requireContext(...)");
        this.adapterComingSoonList = new ComingSoonAdapter(this, requireContext);
        initComingSoonList();
    }

    /**
     * Three outcomes. With no stored token, only the refresh listener is attached. When online,
     * the list state is reset and the first page is requested. When offline, either the existing
     * rows are kept or the no-connection panel is shown. It runs from onViewCreated, so binding is
     * already set.
     */
    public final void initComingSoonList() {
        // This provider-obtained instance is replaced by a new ComingSoonViewModel in the online
        // branch before any request is made.
        this.viewModel = (ComingSoonViewModel) new ViewModelProvider(this,
                new PaymentViewModelFactory(
                        new androidx.work.impl.constraints.controllers.e_2(1), 1))
                .get(ComingSoonViewModel.class);
        Context context = getContext();
        // Reads the "xToken" preferences file in private mode (0); with no context, nothing is
        // read and the token part is null.
        SharedPreferences sharedPreferences = context != null ? context.getSharedPreferences("xToken", 0) : null;
        // The stored token is sent with a "bearer " prefix
        String string = a5.c_2.C("bearer ", sharedPreferences != null ? sharedPreferences.getString("xToken", null) : null);
        this.headerXToken = string;
        if (string == null) {
            b_2.G("headerXToken");
            throw null;
        }
        // The comparison with "bearer null" marks the no-token case: neither the online nor the
        // offline branch runs, and control goes straight to the refresh listener below.
        if (!b_2.a(string, "bearer null")) {
            int none = AndroidUtils.NONE;
            FragmentActivity requireActivity = requireActivity();
            b_2.e(requireActivity, "requireActivity(...)");
            if (AndroidUtils.isNetworkAvailable(requireActivity)) {
                try {
                    MediaItemBuilder mediaItemBuilder = this.binding;
                    if (mediaItemBuilder == null) {
                        b_2.G("binding");
                        throw null;
                    }
                    ((LinearLayout) mediaItemBuilder.linearNoInternet).setVisibility(8);
                    ComingSoonViewModel comingSoonViewModel = new ComingSoonViewModel(new androidx.work.impl.constraints.controllers.e_2(1));
                    this.viewModel = comingSoonViewModel;
                    // Starting over here lets pull-to-refresh reload from the first page; for
                    // example, an offset of 30 after two extra pages goes back to 0.
                    this.items = new ArrayList<>();
                    this.offset = 0;
                    ComingSoonViewModel comingSoonViewModel1 = this.viewModel;
                    if (comingSoonViewModel1 == null) {
                        b_2.G("viewModel");
                        throw null;
                    }
                    String headerXToken = this.headerXToken;
                    if (headerXToken == null) {
                        b_2.G("headerXToken");
                        throw null;
                    }
                    // First page: pageSize 15 from offset 0, sent with the bearer token.
                    comingSoonViewModel1.loadComingSoonList(this.pageSize, this.offset, headerXToken);
                    ComingSoonViewModel comingSoonViewModel2 = this.viewModel;
                    if (comingSoonViewModel2 == null) {
                        b_2.G("viewModel");
                        throw null;
                    }
                    // Both observers are bound to the view lifecycle, so they stop when the view
                    // is destroyed even if the fragment itself remains.
                    comingSoonViewModel2.comingSoonList.observe(getViewLifecycleOwner(), new LambdaObserver(0, new FragmentComingSoon$initComingSoonList$1(this)));
                    ComingSoonViewModel comingSoonViewModel3 = this.viewModel;
                    if (comingSoonViewModel3 != null) {
                        comingSoonViewModel3.totalCount.observe(getViewLifecycleOwner(), new LambdaObserver(0, new FragmentComingSoon$initComingSoonList$2(this)));
                    } else {
                        b_2.G("viewModel");
                        throw null;
                    }
                } catch (Exception e) {
                    String localizedMessage = e.getLocalizedMessage();
                    if (localizedMessage != null) {
                        Log.e("Err", localizedMessage);
                    }
                }
            } else {
                ArrayList arrayList = this.items;
                // Offline with rows already shown: only the refresh spinner is stopped, so the
                // existing list stays visible.
                if (arrayList.size() > 0) {
                    MediaItemBuilder mediaItemBuilder2 = this.binding;
                    if (mediaItemBuilder2 == null) {
                        b_2.G("binding");
                        throw null;
                    }
                    ((SwipeRefreshLayout) mediaItemBuilder2.swipeRefresh).setRefreshing(false);
                } else {
                    // Offline with nothing loaded yet: show the no-connection state
                    MediaItemBuilder mediaItemBuilder3 = this.binding;
                    if (mediaItemBuilder3 == null) {
                        b_2.G("binding");
                        throw null;
                    }
                    ((SwipeRefreshLayout) mediaItemBuilder3.swipeRefresh).setRefreshing(false);
                    MediaItemBuilder mediaItemBuilder4 = this.binding;
                    if (mediaItemBuilder4 == null) {
                        b_2.G("binding");
                        throw null;
                    }
                    ((LinearLayout) mediaItemBuilder4.linearNoInternet).setVisibility(0);
                    MediaItemBuilder mediaItemBuilder5 = this.binding;
                    if (mediaItemBuilder5 == null) {
                        b_2.G("binding");
                        throw null;
                    }
                    ((NestedScrollView) mediaItemBuilder5.nestScroll).setVisibility(8);
                    MediaItemBuilder mediaItemBuilder6 = this.binding;
                    if (mediaItemBuilder6 == null) {
                        b_2.G("binding");
                        throw null;
                    }
                    ((RelativeLayout) mediaItemBuilder6.rlEmpty).setVisibility(8);
                    MediaItemBuilder mediaItemBuilder7 = this.binding;
                    if (mediaItemBuilder7 == null) {
                        b_2.G("binding");
                        throw null;
                    }
                    ((TextView) mediaItemBuilder7.tvNoInternet).setTypeface(Typeface.DEFAULT_BOLD);
                    MediaItemBuilder mediaItemBuilder8 = this.binding;
                    if (mediaItemBuilder8 == null) {
                        b_2.G("binding");
                        throw null;
                    }
                    ((TextView) mediaItemBuilder8.tvNoInternet).setText(R.string.toast_no_connection);
                    MediaItemBuilder mediaItemBuilder9 = this.binding;
                    if (mediaItemBuilder9 == null) {
                        b_2.G("binding");
                        throw null;
                    }
                    ((LinearLayout) ((EmptyStateBinding) mediaItemBuilder9.loading).root).setVisibility(8);
                    MediaItemBuilder mediaItemBuilder10 = this.binding;
                    if (mediaItemBuilder10 == null) {
                        b_2.G("binding");
                        throw null;
                    }
                    ImageView imageView = (ImageView) mediaItemBuilder10.ivNoInternet;
                    Context requireContext = requireContext();
                    Object colorResource = b0.f_2.a;
                    imageView.setImageDrawable(b0.a_2.b(requireContext, R.drawable.ic_no_internet));
                    MediaItemBuilder mediaItemBuilder11 = this.binding;
                    if (mediaItemBuilder11 == null) {
                        b_2.G("binding");
                        throw null;
                    }
                    ((Button) mediaItemBuilder11.btnRetry).setOnClickListener(new FragmentClickListener(this, 1));
                }
            }
        }

        // This runs after every branch, including the no-token case, so pull-to-refresh is wired
        // whenever the view exists.
        MediaItemBuilder mediaItemBuilder12 = this.binding;
        if (mediaItemBuilder12 == null) {
            b_2.G("binding");
            throw null;
        }
        ((SwipeRefreshLayout) mediaItemBuilder12.swipeRefresh).setOnRefreshListener(new ComingSoonScrollListener(this));
    }

    /**
     * Chooses between fetching another page and ending the list by comparing the adapter's item
     * count with totalCount. Example: with totalCount 40 and 30 rows, 30 < 40, so mode 1 runs
     * after 800 ms and requests the next 15. With 40 of 40, or while totalCount is still 0, the
     * last adapter entry is removed instead.
     */
    @Override
    public void onLoadMore() {
        ComingSoonAdapter comingSoonAdapter = this.adapterComingSoonList;
        if (comingSoonAdapter == null) {
            b_2.G("adapterComingSoonList");
            throw null;
        }
        // More items remain: load the next page after a short delay
        if (comingSoonAdapter.items.size() < this.totalCount) {
            // Posting to the main looper keeps the fragment and view-model calls on the UI thread;
            // each call posts its own runnable after a fixed 800 ms delay.
            new Handler(Looper.getMainLooper()).postDelayed(new LoadMoreRunnable(this, 1), 800L);
            return;
        }
        ComingSoonAdapter comingSoonAdapter2 = this.adapterComingSoonList;
        if (comingSoonAdapter2 == null) {
            b_2.G("adapterComingSoonList");
            throw null;
        }
        // Everything is loaded: drop the last entry and notify the adapter
        ArrayList arrayList = comingSoonAdapter2.items;
        // On an empty list nothing is removed, so size() - 1 can never be -1 here.
        if (arrayList.size() > 0) {
            arrayList.remove(arrayList.size() - 1);
            // The position passed is the index the removed entry had, which equals the new size.
            comingSoonAdapter2.a.e(arrayList.size());
        }
    }
}
