/*
 * Runs one deferred next-page request for one of five list fragments, chosen by mode: 0 for
 * DownloadedFragment, 1 for FragmentComingSoon, 2 for FragmentNotification, 3 for
 * FragmentPurchased, and any other value for FragmentWatchParty. Mode 0 only calls
 * DownloadedFragment.reload with false. Every other mode checks the network, raises the fragment's
 * paging counter by 15, stores a newly built view model in the fragment, starts the request with
 * the fragment's header token and observes the result with the fragment as lifecycle owner.
 * FragmentComingSoon.onLoadMore posts an instance in mode 1 to a main-thread Handler.
 */
package com.elvevel.android.ui.main.view.fragments;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elvevel.android.ui.main.viewmodel.ComingSoonViewModel;
import com.elvevel.android.ui.main.viewmodel.NotificationViewModel;
import com.elvevel.android.ui.main.viewmodel.PurchasedViewModel;
import com.elvevel.android.utils.AndroidUtils;
import com.google.android.gms.internal.fido.b_2;

public final class LoadMoreRunnable implements Runnable {
    /**
     * Selects the branch in run and must match the fragment's class, because each branch casts
     * target; a mismatch throws ClassCastException.
     */
    public final int mode;
    public final Fragment target;

    public LoadMoreRunnable(Fragment fragment, int mode) {
        this.mode = mode;
        this.target = fragment;
    }

    /**
     * In modes 1 and up, when the network is down the branch returns before touching the paging
     * counter, so no range is skipped.
     */
    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        Fragment fragment = this.target;
        // Each mode loads the next page for a different fragment
        switch (i) {
            // This branch has no network check; reload receives false.
            case 0:
                DownloadedFragment downloadedFragment = (DownloadedFragment) fragment;
                b_2.f(downloadedFragment, "this$0");
                DownloadedFragment.reload(downloadedFragment, false);
                return;
            case 1:
                FragmentComingSoon comingSoonFragment = (FragmentComingSoon) fragment;
                int none2 = FragmentComingSoon.DEFAULT_KEY;
                b_2.f(comingSoonFragment, "this$0");
                int none4 = AndroidUtils.NONE;
                FragmentActivity requireActivity = comingSoonFragment.requireActivity();
                b_2.e(requireActivity, "requireActivity(...)");
                if (AndroidUtils.isNetworkAvailable(requireActivity)) {
                    try {
                        // The counter advances before the request, so 0 becomes 15 for the second
                        // page and 30 for the third, in step with FragmentComingSoon.pageSize of
                        // 15.
                        comingSoonFragment.offset += 15;
                        ComingSoonViewModel comingSoonViewModel = new ComingSoonViewModel(new androidx.work.impl.constraints.controllers.e_2(1));
                        // The new instance is stored in the fragment before loading, so the
                        // fragment's viewModel field refers to the same object whose
                        // moreComingSoonList is observed below.
                        comingSoonFragment.viewModel = comingSoonViewModel;
                        String headerXToken = comingSoonFragment.headerXToken;
                        if (headerXToken == null) {
                            b_2.G("headerXToken");
                            throw null;
                        }
                        comingSoonViewModel.loadMoreComingSoon(comingSoonFragment.pageSize, comingSoonFragment.offset, headerXToken);
                        ComingSoonViewModel comingSoonViewModel2 = comingSoonFragment.viewModel;
                        if (comingSoonViewModel2 != null) {
                            // Observed with the fragment as lifecycle owner, whereas
                            // initComingSoonList observes the first page with the view lifecycle
                            // owner.
                            comingSoonViewModel2.moreComingSoonList.observe(comingSoonFragment, new LambdaObserver(0, new FragmentComingSoon$initLoadMore$1(comingSoonFragment)));
                        } else {
                            b_2.G("viewModel");
                            throw null;
                        }
                    } catch (Exception e) {
                        // Failures are only logged under "Err", and a null message logs nothing.
                        String localizedMessage = e.getLocalizedMessage();
                        if (localizedMessage != null) {
                            Log.e("Err", localizedMessage);
                        }
                    }
                    return;
                }
                return;
            case 2:
                FragmentNotification notificationFragment = (FragmentNotification) fragment;
                int none5 = FragmentNotification.DEFAULT_PAGE;
                b_2.f(notificationFragment, "this$0");
                int none6 = AndroidUtils.NONE;
                FragmentActivity requireActivity2 = notificationFragment.requireActivity();
                b_2.e(requireActivity2, "requireActivity(...)");
                if (AndroidUtils.isNetworkAvailable(requireActivity2)) {
                    try {
                        // page is stepped by 15 on each run, just as offset is in mode 1, and is
                        // then passed to loadNotifications together with pageSize.
                        notificationFragment.page += 15;
                        NotificationViewModel notificationViewModel = new NotificationViewModel(new androidx.work.impl.constraints.controllers.e_2(1));
                        notificationFragment.viewModel = notificationViewModel;
                        String headerXToken2 = notificationFragment.headerXToken;
                        if (headerXToken2 == null) {
                            b_2.G("headerXToken");
                            throw null;
                        }
                        notificationViewModel.loadNotifications(notificationFragment.pageSize, notificationFragment.page, headerXToken2);
                        NotificationViewModel notificationViewModel2 = notificationFragment.viewModel;
                        if (notificationViewModel2 != null) {
                            notificationViewModel2.moreNotificationList.observe(notificationFragment, new LambdaObserver(3, new FragmentNotification$initLoadMore$1(notificationFragment)));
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
                    return;
                }
                return;
            case 3:
                FragmentPurchased purchasedFragment = (FragmentPurchased) fragment;
                int none9 = FragmentPurchased.INITIAL_PAGE;
                b_2.f(purchasedFragment, "this$0");
                int none10 = AndroidUtils.NONE;
                FragmentActivity requireActivity3 = purchasedFragment.requireActivity();
                b_2.e(requireActivity3, "requireActivity(...)");
                if (AndroidUtils.isNetworkAvailable(requireActivity3)) {
                    try {
                        // Same step of 15, but this request uses headerAccessToken instead of an
                        // xToken header and also sends the fragment's category.
                        purchasedFragment.page += 15;
                        PurchasedViewModel purchasedViewModel = new PurchasedViewModel(new androidx.work.impl.constraints.controllers.e_2(1));
                        purchasedFragment.viewModel = purchasedViewModel;
                        String headerAccessToken = purchasedFragment.headerAccessToken;
                        if (headerAccessToken == null) {
                            b_2.G("headerAccessToken");
                            throw null;
                        }
                        purchasedViewModel.loadMoreList(headerAccessToken, purchasedFragment.pageSize, purchasedFragment.page, purchasedFragment.category);
                        PurchasedViewModel purchasedViewModel2 = purchasedFragment.viewModel;
                        if (purchasedViewModel2 != null) {
                            // The next page of purchases arrives through watchPartyList of
                            // PurchasedViewModel.
                            purchasedViewModel2.watchPartyList.observe(purchasedFragment, new LambdaObserver(4, new FragmentPurchased$initLoadMore$1(purchasedFragment)));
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
                    return;
                }
                return;
            default:
                // Any mode other than 0 to 3 lands here, so target must be a FragmentWatchParty.
                // It uses PurchasedViewModel like mode 3, but calls loadMoreWatchParty and
                // observes moreWatchPartyList.
                FragmentWatchParty watchPartyFragment = (FragmentWatchParty) fragment;
                int none7 = FragmentWatchParty.INITIAL_PAGE;
                b_2.f(watchPartyFragment, "this$0");
                int none8 = AndroidUtils.NONE;
                FragmentActivity requireActivity4 = watchPartyFragment.requireActivity();
                b_2.e(requireActivity4, "requireActivity(...)");
                if (AndroidUtils.isNetworkAvailable(requireActivity4)) {
                    try {
                        watchPartyFragment.page += 15;
                        PurchasedViewModel purchasedViewModel3 = new PurchasedViewModel(new androidx.work.impl.constraints.controllers.e_2(1));
                        watchPartyFragment.viewModel = purchasedViewModel3;
                        String headerAccessToken2 = watchPartyFragment.headerAccessToken;
                        if (headerAccessToken2 == null) {
                            b_2.G("headerAccessToken");
                            throw null;
                        }
                        purchasedViewModel3.loadMoreWatchParty(watchPartyFragment.pageSize, watchPartyFragment.page, headerAccessToken2);
                        PurchasedViewModel purchasedViewModel4 = watchPartyFragment.viewModel;
                        if (purchasedViewModel4 != null) {
                            purchasedViewModel4.moreWatchPartyList.observe(watchPartyFragment, new LambdaObserver(5, new FragmentWatchParty$initLoadMore$1(watchPartyFragment)));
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
                    return;
                }
                return;
        }
    }
}
