/*
 * Click handler shared by three library fragments, where mode decides how the stored Fragment is
 * cast: 0 for LibraryFragment, 1 for PurchasedFragment, any other value for WatchPartyFragment.
 * Each branch first asks AndroidUtils.isNetworkAvailable and does nothing when it reports no
 * connection. Mode 0 sets the reload flag on the ModelSingleton instance and opens ActivityLogin
 * for a result. The other two modes reset the fragment's list views, set page to 0 and call the
 * fragment's own loader, initMovieList or initWatchParty.
 */
package com.elvevel.android.ui.main.view.fragments;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.binding.RefreshBinding;
import com.elvevel.android.data.model.ModelSingleton;
import com.elvevel.android.ui.main.view.activities.ActivityLogin;
import com.elvevel.android.utils.AndroidUtils;

public final class LibraryClickListener implements View.OnClickListener {
    /**
     * Must match the runtime type of fragment: for example, mode 1 paired with a LibraryFragment
     * fails with a ClassCastException on the first click.
     */
    public final int mode;
    /**
     * Held as a plain Fragment and cast to the concrete type inside each branch of onClick.
     */
    public final Fragment fragment;

    public LibraryClickListener(Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Fragment fragment = this.fragment;
        switch (mode) {
            case 0: {
                // LibraryFragment.refreshSignInState attaches this branch to its sign-in button,
                // passing itself with mode 0.
                LibraryFragment libraryFragment = (LibraryFragment) fragment;
                int i = LibraryFragment.DEFAULT_TAB;
                com.google.android.gms.internal.fido.b_2.f(libraryFragment, "this$0");
                int none = AndroidUtils.NONE;
                FragmentActivity activity = libraryFragment.requireActivity();
                com.google.android.gms.internal.fido.b_2.e(activity, "requireActivity(...)");
                if (AndroidUtils.isNetworkAvailable(activity)) {
                    // getInstance may return null; in that case the reload flag is skipped, but
                    // the login screen still opens.
                    ModelSingleton companion = ModelSingleton.Companion.getInstance();
                    if (companion != null) {
                        companion.setReload(1);
                    }
                    Context context = libraryFragment.requireContext();
                    com.google.android.gms.internal.fido.b_2.e(context, "requireContext(...)");
                    // The launch uses the fragment's requestCode, 204, and passes null as the
                    // extras argument.
                    AndroidUtils.startActivityForResultWithExtras(context, ActivityLogin.class, null, libraryFragment.requestCode);
                }
                return;
            }

            case 1: {
                PurchasedFragment purchasedFragment = (PurchasedFragment) fragment;
                int i = PurchasedFragment.INITIAL_PAGE;
                com.google.android.gms.internal.fido.b_2.f(purchasedFragment, "this$0");
                int none = AndroidUtils.NONE;
                FragmentActivity activity = purchasedFragment.requireActivity();
                com.google.android.gms.internal.fido.b_2.e(activity, "requireActivity(...)");
                if (AndroidUtils.isNetworkAvailable(activity)) {
                    // Every read of binding is null-checked; a null binding ends with throw null,
                    // a NullPointerException, possibly after some views have already changed.
                    RefreshBinding refreshBinding = purchasedFragment.binding;
                    if (refreshBinding == null) {
                        com.google.android.gms.internal.fido.b_2.G("binding");
                        throw null;
                    }
                    // errorPanel is hidden and scrollView and itemList are shown, so the list area
                    // replaces the error state before the loader runs.
                    refreshBinding.errorPanel.setVisibility(View.GONE);
                    refreshBinding = purchasedFragment.binding;
                    if (refreshBinding == null) {
                        com.google.android.gms.internal.fido.b_2.G("binding");
                        throw null;
                    }
                    refreshBinding.scrollView.setVisibility(View.VISIBLE);
                    // page is set back to 0 before the loader is called; the watch-party branch
                    // keeps the same order.
                    purchasedFragment.page = 0;
                    refreshBinding = purchasedFragment.binding;
                    if (refreshBinding == null) {
                        com.google.android.gms.internal.fido.b_2.G("binding");
                        throw null;
                    }
                    refreshBinding.itemList.setVisibility(View.VISIBLE);
                    refreshBinding = purchasedFragment.binding;
                    if (refreshBinding == null) {
                        com.google.android.gms.internal.fido.b_2.G("binding");
                        throw null;
                    }
                    ((ConstraintLayout) refreshBinding.contentBinding.root).setVisibility(View.GONE);
                    // contentBinding's root is hidden just before this call.
                    purchasedFragment.initMovieList();
                }
                return;
            }

            default: {
                // This branch mirrors mode 1 step for step, using WatchPartyFragment and
                // initWatchParty instead.
                WatchPartyFragment watchPartyFragment = (WatchPartyFragment) fragment;
                int i = WatchPartyFragment.INITIAL_PAGE;
                com.google.android.gms.internal.fido.b_2.f(watchPartyFragment, "this$0");
                int none = AndroidUtils.NONE;
                FragmentActivity activity = watchPartyFragment.requireActivity();
                com.google.android.gms.internal.fido.b_2.e(activity, "requireActivity(...)");
                if (AndroidUtils.isNetworkAvailable(activity)) {
                    RefreshBinding refreshBinding = watchPartyFragment.binding;
                    if (refreshBinding == null) {
                        com.google.android.gms.internal.fido.b_2.G("binding");
                        throw null;
                    }
                    refreshBinding.errorPanel.setVisibility(View.GONE);
                    refreshBinding = watchPartyFragment.binding;
                    if (refreshBinding == null) {
                        com.google.android.gms.internal.fido.b_2.G("binding");
                        throw null;
                    }
                    refreshBinding.scrollView.setVisibility(View.VISIBLE);
                    watchPartyFragment.page = 0;
                    refreshBinding = watchPartyFragment.binding;
                    if (refreshBinding == null) {
                        com.google.android.gms.internal.fido.b_2.G("binding");
                        throw null;
                    }
                    refreshBinding.itemList.setVisibility(View.VISIBLE);
                    refreshBinding = watchPartyFragment.binding;
                    if (refreshBinding == null) {
                        com.google.android.gms.internal.fido.b_2.G("binding");
                        throw null;
                    }
                    ((ConstraintLayout) refreshBinding.contentBinding.root).setVisibility(View.GONE);
                    watchPartyFragment.initWatchParty();
                }
                return;
            }
        }
    }
}
