/*
 * Notification screen built from two fragments: an outer NotificationFragment that hosts a two-tab
 * pager (coming soon, then notifications), and NotificationFragment2, which shows the paged
 * notification list. The outer fragment inflates fragment_main_notification, builds a
 * WebViewBinding, fills a type 1 TabPagerAdapter and tracks the visible tab through
 * PageChangeListener mode 1. The inner fragment builds a MediaItemBuilder binding, creates its
 * NotificationAdapter in onViewCreated and calls loadNotifications on the first onResume after
 * each new view. That method either fetches a page of 15 through NotificationViewModel and
 * observes the results, or shows an offline panel whose retry button reaches it again through
 * ContentClickListener mode 1.
 */
package com.elvevel.android.ui.main.view.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import logging.ErrorLogger;
import views.WebViewBinding;
import com.elvevel.android.R;
import com.elvevel.android.R.IdConstants;
import com.google.android.material.tabs.TabLayout;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.binding.FooterBinding;
import app.binding.MediaItemBuilder;
import com.elvevel.android.ui.main.adapter.NotificationAdapter;
import com.elvevel.android.ui.main.adapter.NotificationLoadMoreListener;
import com.elvevel.android.ui.main.viewmodel.NotificationViewModel;
import com.elvevel.android.utils.AndroidUtils;
import com.google.android.gms.internal.fido.b_2;
import factory.PaymentViewModelFactory;
import java.util.ArrayList;

public final class NotificationFragment extends Fragment {
    /**
     * Set in onCreateView; getBinding throws while it is still null.
     */
    public WebViewBinding binding;
    /**
     * Created in onViewCreated with type 1, which gives two titles.
     */
    public TabPagerAdapter adapter;

    /**
     * These become tab 0 and tab 1, in the order they are added to the adapter.
     */
    public final ComingSoonFragment firstFragment = new ComingSoonFragment();
    public final NotificationFragment2 secondFragment = new NotificationFragment2();
    /**
     * Updated by PageChangeListener mode 1.
     */
    public int currentPage;

    /**
     * Works as in LibraryFragment: only direct TextView children of tab.g get the typeface, and
     * the fragment argument is used only for getClass.
     */
    public static final void applyTypeface(NotificationFragment notificationFragment, d9.g_2 tab, Typeface typeface) {
        notificationFragment.getClass();
        int tabCount = tab.g.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View childAt = tab.g.getChildAt(i);
            if (childAt instanceof TextView) {
                ((TextView) childAt).setTypeface(typeface);
            }
        }
    }

    /**
     * Returns binding, or ends with throw null, a NullPointerException, when onCreateView has not
     * yet set it.
     */
    public final WebViewBinding getBinding() {
        WebViewBinding webViewBinding = this.binding;
        if (webViewBinding != null) {
            return webViewBinding;
        }
        com.google.android.gms.internal.fido.b_2.G("binding");
        throw null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        com.google.android.gms.internal.fido.b_2.f(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_main_notification, container, false);

        // The required views are checked in the order constraint_tab, rl_tab, tab_layout,
        // view_pager; i is set before each lookup, so the exception below names the first one that
        // came back null.
        int i = IdConstants.constraint_tab;
        ConstraintLayout constraintLayout = (ConstraintLayout) pe.w_2.j(i, view);
        if (constraintLayout != null) {
            i = IdConstants.rl_tab;
            RelativeLayout relativeLayout = (RelativeLayout) pe.w_2.j(i, view);
            if (relativeLayout != null) {
                i = IdConstants.tab_layout;
                TabLayout tabLayout = (TabLayout) pe.w_2.j(i, view);
                if (tabLayout != null) {
                    i = IdConstants.view_pager;
                    ViewPager viewPager = (ViewPager) pe.w_2.j(i, view);
                    if (viewPager != null) {
                        binding = new WebViewBinding(
                                (ConstraintLayout) view,
                                constraintLayout,
                                relativeLayout,
                                tabLayout,
                                viewPager,
                                3
                        );
                        return getBinding().getRoot();
                    }
                }
            }
        }

        // Only reached when a required lookup failed.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        com.google.android.gms.internal.fido.b_2.f(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Failures during pager setup are logged with their message and swallowed, so the fragment
        // still shows, but without working tabs.
        try {
            FragmentManager fm = getChildFragmentManager();
            Context ctx = requireContext();
            com.google.android.gms.internal.fido.b_2.e(ctx, "requireContext(...)");

            // Type 1 selects the coming-soon and notification titles; the fragments are added in
            // that same order so that each title matches its page.
            adapter = new TabPagerAdapter(fm, ctx, 1);
            adapter.addFragment(firstFragment);

            TabPagerAdapter pagerAdapter = adapter;
            if (pagerAdapter == null) {
                com.google.android.gms.internal.fido.b_2.G("adapter");
                throw null;
            }
            pagerAdapter.addFragment(secondFragment);

            ViewPager viewPager = (ViewPager) getBinding().viewPager;
            com.google.android.gms.internal.fido.b_2.e(viewPager, "viewPager");
            // With two pages, a limit of 2 keeps both alive, so switching tabs does not recreate
            // NotificationFragment2's view, which would reset isDataLoaded and trigger a reload.
            viewPager.setOffscreenPageLimit(2);
            viewPager.b(new PageChangeListener(1, this));

            pagerAdapter = adapter;
            if (pagerAdapter == null) {
                com.google.android.gms.internal.fido.b_2.G("adapter");
                throw null;
            }
            // The adapter is set before setupWithViewPager, which takes the tab titles from it.
            viewPager.setAdapter(pagerAdapter);

            TabLayout tabLayout = (TabLayout) getBinding().tabLayout;
            com.google.android.gms.internal.fido.b_2.e(tabLayout, "tabLayout");
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.a(new TabSelectedListener(1, this));
        } catch (Exception e) {
            ErrorLogger.log(e.getMessage(), "Err");
        }
    }
}

/**
 * Paged notification list; onLoadMore is its NotificationLoadMoreListener hook, and the fragment
 * passes itself to NotificationAdapter. Its state (page, notificationList, viewModel,
 * headerXToken) is shared with ContentClickListener and ScrollRefreshListener, which act on this
 * instance.
 */
final class NotificationFragment2 extends Fragment implements NotificationLoadMoreListener {
    /**
     * Created in onViewCreated and read by onLoadMore and onConfigurationChanged, which both throw
     * while it is null.
     */
    public NotificationAdapter adapter;
    public MediaItemBuilder binding;
    /**
     * Always the text "bearer " followed by the stored token; it reads "bearer null" when no token
     * is stored.
     */
    public String headerXToken;
    /**
     * Guards onResume so that loadNotifications runs once per view; onViewCreated sets it back to
     * false.
     */
    public boolean isDataLoaded;
    public NotificationViewModel viewModel;
    /**
     * Page size sent with every fetch.
     */
    public final int pageSize = 15;
    /**
     * Replaced by a new empty list on each online load; the offline branch uses its size to decide
     * whether the existing list stays on screen.
     */
    public ArrayList notificationList = new ArrayList();
    /**
     * Page index sent with the fetch; onViewCreated and ContentClickListener set it to 0 before a
     * load.
     */
    public int page;
    /**
     * Compared with the adapter's item count in onLoadMore to decide whether more items remain.
     */
    public int totalItems;
    public static final int DEFAULT_PAGE = 0;

    /**
     * Builds a view model and reads the token, then does one of two things only when a token is
     * present: fetch the current page if online, or show the offline state. Every call that does
     * not throw ends by attaching a ScrollRefreshListener to swipeRefresh.
     */
    public final void loadNotifications() {
        // In the online branch this provider instance is replaced by a NotificationViewModel built
        // directly, and the fetch and observers use that new one.
        this.viewModel = new ViewModelProvider(this, new PaymentViewModelFactory(new androidx.work.impl.constraints.controllers.e_2(1), 5)).get(NotificationViewModel.class);
        Context context = getContext();
        SharedPreferences sharedPreferences = context != null ? context.getSharedPreferences("xToken", 0) : null;
        // String concatenation turns a missing context or a missing token into "bearer null", so
        // headerXToken is never null after this line, and the check below compares against that
        // exact text.
        this.headerXToken = "bearer " + (sharedPreferences != null ? sharedPreferences.getString("xToken", null) : null);
        String token = this.headerXToken;
        if (token == null) {
            b_2.G("headerXToken");
            throw null;
        }
        // A missing token skips both the fetch and the offline panel; only the refresh listener is
        // attached.
        if (!b_2.a(token, "bearer null")) {
            if (AndroidUtils.isNetworkAvailable(requireActivity())) {
                try {
                    MediaItemBuilder mediaItemBuilder = this.binding;
                    if (mediaItemBuilder == null) {
                        b_2.G("binding");
                        throw null;
                    }
                    ((LinearLayout) mediaItemBuilder.noInternetLayout).setVisibility(8);
                    this.viewModel = new NotificationViewModel(new androidx.work.impl.constraints.controllers.e_2(1));
                    // The list starts empty for each online load.
                    this.notificationList = new ArrayList();
                    NotificationViewModel notificationViewModel = this.viewModel;
                    if (notificationViewModel == null) {
                        b_2.G("viewModel");
                        throw null;
                    }
                    int currentPage = this.page;
                    String headerToken = this.headerXToken;
                    if (headerToken == null) {
                        b_2.G("headerXToken");
                        throw null;
                    }
                    // Sends pageSize, the current page and the bearer header; after a reset that
                    // is 15 and 0.
                    notificationViewModel.fetch(this.pageSize, currentPage, headerToken);
                    NotificationViewModel notificationViewModel2 = this.viewModel;
                    if (notificationViewModel2 == null) {
                        b_2.G("viewModel");
                        throw null;
                    }
                    // Both observers are tied to the view's lifecycle owner, and each call adds a
                    // new pair of observers on the newly built view model.
                    notificationViewModel2.notifications.observe(getViewLifecycleOwner(), new LambdaObserver(3, new FragmentNotification$initNotificationList$1(this)));
                    NotificationViewModel notificationViewModel3 = this.viewModel;
                    if (notificationViewModel3 == null) {
                        b_2.G("viewModel");
                        throw null;
                    }
                    notificationViewModel3.status.observe(getViewLifecycleOwner(), new LambdaObserver(3, new FragmentNotification$initNotificationList$2(this)));
                } catch (Exception e) {
                    String localizedMessage = e.getLocalizedMessage();
                    if (localizedMessage != null) {
                        Log.e("Err", localizedMessage);
                    }
                }
            } else if (this.notificationList.size() > 0) {
                MediaItemBuilder mediaItemBuilder2 = this.binding;
                if (mediaItemBuilder2 == null) {
                    b_2.G("binding");
                    throw null;
                }
                ((SwipeRefreshLayout) mediaItemBuilder2.swipeRefresh).setRefreshing(false);
            } else {
                // Offline with no items: refreshing stops, the no-internet panel is shown with
                // bold no-connection text and its icon, and the scroll area, empty layout and
                // footer are hidden. The retry button then calls ContentClickListener mode 1,
                // which reloads only once a network is available.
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
                ((LinearLayout) mediaItemBuilder4.noInternetLayout).setVisibility(0);
                MediaItemBuilder mediaItemBuilder5 = this.binding;
                if (mediaItemBuilder5 == null) {
                    b_2.G("binding");
                    throw null;
                }
                ((NestedScrollView) mediaItemBuilder5.nestedScroll).setVisibility(8);
                MediaItemBuilder mediaItemBuilder6 = this.binding;
                if (mediaItemBuilder6 == null) {
                    b_2.G("binding");
                    throw null;
                }
                ((RelativeLayout) mediaItemBuilder6.emptyLayout).setVisibility(8);
                MediaItemBuilder mediaItemBuilder7 = this.binding;
                if (mediaItemBuilder7 == null) {
                    b_2.G("binding");
                    throw null;
                }
                ((TextView) mediaItemBuilder7.noInternetText).setTypeface(Typeface.DEFAULT_BOLD);
                MediaItemBuilder mediaItemBuilder8 = this.binding;
                if (mediaItemBuilder8 == null) {
                    b_2.G("binding");
                    throw null;
                }
                ((TextView) mediaItemBuilder8.noInternetText).setText(R.string.toast_no_connection);
                MediaItemBuilder mediaItemBuilder9 = this.binding;
                if (mediaItemBuilder9 == null) {
                    b_2.G("binding");
                    throw null;
                }
                ((ImageView) mediaItemBuilder9.noInternetIcon).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_no_internet));
                MediaItemBuilder mediaItemBuilder10 = this.binding;
                if (mediaItemBuilder10 == null) {
                    b_2.G("binding");
                    throw null;
                }
                ((FooterBinding) mediaItemBuilder10.footer).container.setVisibility(8);
                MediaItemBuilder mediaItemBuilder11 = this.binding;
                if (mediaItemBuilder11 == null) {
                    b_2.G("binding");
                    throw null;
                }
                ((Button) mediaItemBuilder11.retryButton).setOnClickListener(new ContentClickListener(this, 1));
            }
        }
        // The listener is attached again on every call; a null binding throws here even when the
        // token was missing.
        MediaItemBuilder mediaItemBuilder12 = this.binding;
        if (mediaItemBuilder12 != null) {
            ((SwipeRefreshLayout) mediaItemBuilder12.swipeRefresh).setOnRefreshListener(new ScrollRefreshListener(this));
        } else {
            b_2.G("binding");
            throw null;
        }
    }

    @Override
    public final void onLoadMore() {
        NotificationAdapter notificationAdapter = this.adapter;
        if (notificationAdapter == null) {
            b_2.G("adapterNotificationList");
            throw null;
        }
        if (notificationAdapter.items.size() < this.totalItems) {
            new Handler(Looper.getMainLooper()).postDelayed(new LoadMoreRunnable(this, 2), 800L);
            return;
        }
        NotificationAdapter notificationAdapter2 = this.adapter;
        if (notificationAdapter2 == null) {
            b_2.G("adapterNotificationList");
            throw null;
        }
        ArrayList items = notificationAdapter2.items;
        // An empty list has nothing to remove, so nothing is notified.
        if (items.size() > 0) {
            items.remove(items.size() - 1);
            // After the removal, size equals the index just removed, which is the position
            // notifyItemRemoved is given.
            int size = items.size();
            notificationAdapter2.notifyItemRemoved(size);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        b_2.f(inflater, "inflater");
        View inflate = getLayoutInflater().inflate(R.layout.fragment_notification, container, false);
        int missingId = R.id.btn_retry;
        Button button = (Button) pe.w_2.j(R.id.btn_retry, inflate);
        if (button != null) {
            missingId = R.id.iv_empty;
            ImageView imageView = (ImageView) pe.w_2.j(R.id.iv_empty, inflate);
            if (imageView != null) {
                missingId = R.id.iv_no_internet;
                ImageView imageView2 = (ImageView) pe.w_2.j(R.id.iv_no_internet, inflate);
                if (imageView2 != null) {
                    missingId = R.id.linear_no_internet;
                    LinearLayout linearLayout = (LinearLayout) pe.w_2.j(R.id.linear_no_internet, inflate);
                    if (linearLayout != null) {
                        missingId = R.id.loading;
                        // loading becomes the FooterBinding inside the binding, so it is required,
                        // unlike the placeholders found inside it.
                        View loadingView = pe.w_2.j(R.id.loading, inflate);
                        if (loadingView != null) {
                            // The placeholder views inside the loading layout are looked up without being required
                            CardView cardView = (CardView) pe.w_2.j(R.id.card_notification, loadingView);
                            CardView cardView2 = (CardView) pe.w_2.j(R.id.card_notification1, loadingView);
                            CardView cardView3 = (CardView) pe.w_2.j(R.id.card_notification2, loadingView);
                            CardView cardView4 = (CardView) pe.w_2.j(R.id.card_notification3, loadingView);
                            CardView cardView5 = (CardView) pe.w_2.j(R.id.card_notification4, loadingView);
                            CardView cardView6 = (CardView) pe.w_2.j(R.id.card_notification5, loadingView);
                            CardView cardView7 = (CardView) pe.w_2.j(R.id.card_notification6, loadingView);
                            CardView cardView8 = (CardView) pe.w_2.j(R.id.card_notification7, loadingView);
                            TextView textView = (TextView) pe.w_2.j(R.id.date, loadingView);
                            TextView textView2 = (TextView) pe.w_2.j(R.id.date1, loadingView);
                            TextView textView3 = (TextView) pe.w_2.j(R.id.date2, loadingView);
                            TextView textView4 = (TextView) pe.w_2.j(R.id.date3, loadingView);
                            TextView textView5 = (TextView) pe.w_2.j(R.id.date4, loadingView);
                            TextView textView6 = (TextView) pe.w_2.j(R.id.date5, loadingView);
                            TextView textView7 = (TextView) pe.w_2.j(R.id.date6, loadingView);
                            TextView textView8 = (TextView) pe.w_2.j(R.id.date7, loadingView);
                            ImageView imageView3 = (ImageView) pe.w_2.j(R.id.icon_notification, loadingView);
                            ImageView imageView4 = (ImageView) pe.w_2.j(R.id.icon_notification1, loadingView);
                            ImageView imageView5 = (ImageView) pe.w_2.j(R.id.icon_notification2, loadingView);
                            ImageView imageView6 = (ImageView) pe.w_2.j(R.id.icon_notification3, loadingView);
                            ImageView imageView7 = (ImageView) pe.w_2.j(R.id.icon_notification4, loadingView);
                            ImageView imageView8 = (ImageView) pe.w_2.j(R.id.icon_notification5, loadingView);
                            ImageView imageView9 = (ImageView) pe.w_2.j(R.id.icon_notification6, loadingView);
                            ImageView imageView10 = (ImageView) pe.w_2.j(R.id.icon_notification7, loadingView);
                            TextView textView9 = (TextView) pe.w_2.j(R.id.title, loadingView);
                            TextView textView10 = (TextView) pe.w_2.j(R.id.title1, loadingView);
                            TextView textView11 = (TextView) pe.w_2.j(R.id.title2, loadingView);
                            TextView textView12 = (TextView) pe.w_2.j(R.id.title3, loadingView);
                            TextView textView13 = (TextView) pe.w_2.j(R.id.title4, loadingView);
                            TextView textView14 = (TextView) pe.w_2.j(R.id.title5, loadingView);
                            TextView textView15 = (TextView) pe.w_2.j(R.id.title6, loadingView);
                            TextView textView16 = (TextView) pe.w_2.j(R.id.title7, loadingView);
                            TextView textView17 = (TextView) pe.w_2.j(R.id.tv_desc, loadingView);
                            TextView textView18 = (TextView) pe.w_2.j(R.id.tv_desc1, loadingView);
                            TextView textView19 = (TextView) pe.w_2.j(R.id.tv_desc2, loadingView);
                            TextView textView20 = (TextView) pe.w_2.j(R.id.tv_desc3, loadingView);
                            TextView textView21 = (TextView) pe.w_2.j(R.id.tv_desc4, loadingView);
                            TextView textView22 = (TextView) pe.w_2.j(R.id.tv_desc5, loadingView);
                            TextView textView23 = (TextView) pe.w_2.j(R.id.tv_desc6, loadingView);
                            TextView textView24 = (TextView) pe.w_2.j(R.id.tv_desc7, loadingView);
                            // Lookups go back to the inflated root after the placeholders of the
                            // loading view.
                            missingId = R.id.nestScroll;
                            NestedScrollView nestedScrollView = (NestedScrollView) pe.w_2.j(R.id.nestScroll, inflate);
                            if (nestedScrollView != null) {
                                missingId = R.id.recycler_notification;
                                RecyclerView recyclerView = (RecyclerView) pe.w_2.j(R.id.recycler_notification, inflate);
                                if (recyclerView != null) {
                                    missingId = R.id.rl_empty;
                                    RelativeLayout relativeLayout = (RelativeLayout) pe.w_2.j(R.id.rl_empty, inflate);
                                    if (relativeLayout != null) {
                                        missingId = R.id.swipe_refresh;
                                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) pe.w_2.j(R.id.swipe_refresh, inflate);
                                        if (swipeRefreshLayout != null) {
                                            missingId = R.id.tv_no_internet;
                                            TextView textView25 = (TextView) pe.w_2.j(R.id.tv_no_internet, inflate);
                                            if (textView25 != null) {
                                                missingId = R.id.tv_oops;
                                                TextView textView26 = (TextView) pe.w_2.j(R.id.tv_oops, inflate);
                                                if (textView26 != null) {
                                                    // Of the placeholder views found above, none is
                                                    // passed to the binding; only loading itself is
                                                    // wrapped.
                                                    this.binding = new MediaItemBuilder((ConstraintLayout) inflate, button, imageView, imageView2, linearLayout, new FooterBinding((LinearLayout) loadingView), nestedScrollView, recyclerView, relativeLayout, swipeRefreshLayout, textView25, textView26, 2);
                                                    ConstraintLayout root = this.binding.getRoot();
                                                    b_2.e(root, "getRoot(...)");
                                                    return root;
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
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        b_2.f(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Context requireContext = requireContext();
        b_2.e(requireContext, "requireContext(...)");
        this.adapter = new NotificationAdapter(this, requireContext);
        this.isDataLoaded = false;
        this.page = 0;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        b_2.f(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        MediaItemBuilder mediaItemBuilder = this.binding;
        if (mediaItemBuilder == null) {
            b_2.G("binding");
            throw null;
        }
        ((RecyclerView) mediaItemBuilder.recycler).setLayoutManager(new LinearLayoutManager(getContext()));
        MediaItemBuilder mediaItemBuilder2 = this.binding;
        if (mediaItemBuilder2 == null) {
            b_2.G("binding");
            throw null;
        }
        RecyclerView recycler = (RecyclerView) mediaItemBuilder2.recycler;
        NotificationAdapter notificationAdapter = this.adapter;
        if (notificationAdapter == null) {
            b_2.G("adapterNotificationList");
            throw null;
        }
        recycler.setAdapter(notificationAdapter);
        NotificationAdapter notificationAdapter2 = this.adapter;
        if (notificationAdapter2 == null) {
            b_2.G("adapterNotificationList");
            throw null;
        }
        notificationAdapter2.notifyDataSetChanged();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Loads only on the first resume after onViewCreated. The flag is set after
        // loadNotifications returns, so if that call throws, the next resume tries again.
        if (this.isDataLoaded) {
            return;
        }
        loadNotifications();
        this.isDataLoaded = true;
    }
}
