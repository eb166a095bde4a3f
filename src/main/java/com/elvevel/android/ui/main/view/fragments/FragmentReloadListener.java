/*
 * Routes a reload to one of two fragments chosen by an integer kind: kind 0 treats the held
 * fragment as a PurchasedFragment, and any other value treats it as a WatchPartyFragment. Each
 * branch zeroes the fragment's page, shows its item list, hides its loading view, then calls its
 * init method. The kind must match the fragment's class, or the cast throws ClassCastException.
 */
package com.elvevel.android.ui.main.view.fragments;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.binding.RefreshBinding;

import com.google.android.gms.internal.fido.b_2;

import listeners.ReloadListener;

public final class FragmentReloadListener implements ReloadListener {
    /**
     * Only 0 is special, so kind 1 or 7 both take the watch-party branch.
     */
    public final int kind;
    public final Fragment fragment;

    public FragmentReloadListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onReload() {
        int kind = this.kind;
        Fragment fragment = this.fragment;
        switch (kind) {
            case 0:
                PurchasedFragment purchasedFragment = (PurchasedFragment) fragment;
                int purchasedInitialPage = PurchasedFragment.INITIAL_PAGE;
                b_2.f(purchasedFragment, "this$0");
                // Page is zeroed before initMovieList runs, so that call sees page 0.
                purchasedFragment.page = 0;
                RefreshBinding refreshBinding = purchasedFragment.binding;
                // A null binding ends the reload in an exception before any view changes.
                if (refreshBinding == null) {
                    b_2.G("binding");
                    throw null;
                }
                // 0 is View.VISIBLE and 8 below is View.GONE.
                refreshBinding.itemList.setVisibility(0);
                RefreshBinding refreshBinding2 = purchasedFragment.binding;
                if (refreshBinding2 == null) {
                    b_2.G("binding");
                    throw null;
                }
                ((ConstraintLayout) refreshBinding2.contentBinding.loadingView).setVisibility(8);
                purchasedFragment.initMovieList();
                return;
            default:
                WatchPartyFragment watchPartyFragment = (WatchPartyFragment) fragment;
                int watchPartyInitialPage = WatchPartyFragment.INITIAL_PAGE;
                b_2.f(watchPartyFragment, "this$0");
                watchPartyFragment.page = 0;
                RefreshBinding refreshBinding3 = watchPartyFragment.binding;
                if (refreshBinding3 == null) {
                    b_2.G("binding");
                    throw null;
                }
                refreshBinding3.itemList.setVisibility(0);
                RefreshBinding refreshBinding4 = watchPartyFragment.binding;
                if (refreshBinding4 == null) {
                    b_2.G("binding");
                    throw null;
                }
                ((ConstraintLayout) refreshBinding4.contentBinding.loadingView).setVisibility(8);
                // Same steps as the purchased branch, ending in initWatchParty instead.
                watchPartyFragment.initWatchParty();
                return;
        }
    }
}
