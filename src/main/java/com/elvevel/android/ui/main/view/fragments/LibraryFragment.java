/*
 * Library screen that switches between a sign-in prompt and a three-tab pager, depending on
 * whether an access token is stored. onCreateView inflates fragment_library and builds a
 * LibraryBinding from views looked up by id, and throws if a required view is absent.
 * onViewCreated and onResume both call refreshSignInState, so returning after signing in shows the
 * tabs. The pager is filled through a type 0 TabPagerAdapter with the purchased, watch-party and
 * downloaded fragments in that order, and PageChangeListener mode 0 keeps currentPage up to date.
 */
package com.elvevel.android.ui.main.view.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import layouts.LibraryBinding;
import logging.ErrorLogger;
import com.elvevel.android.R;
import com.elvevel.android.R.IdConstants;
import com.elvevel.android.utils.AndroidUtils;
import com.google.android.material.tabs.TabLayout;

public final class LibraryFragment extends Fragment {
    /**
     * Created in onViewCreated and null until then; the later reads null-check it.
     */
    public TabPagerAdapter adapter;
    public LibraryBinding binding;
    /**
     * Written by PageChangeListener in mode 0 with the index that listener receives.
     */
    public int currentPage;

    /**
     * The child fragments are created once with this fragment and handed to the adapter; the order
     * in which they are added fixes their tab positions as 0, 1 and 2.
     */
    public final PurchasedFragment firstFragment = new PurchasedFragment();
    public final WatchPartyFragment secondFragment = new WatchPartyFragment();
    public final DownloadedFragment thirdFragment = new DownloadedFragment();
    /**
     * Passed by LibraryClickListener mode 0 when it launches ActivityLogin for a result.
     */
    public final int requestCode = 204;

    public static final int DEFAULT_TAB = 0;

    /**
     * Sets the typeface on each direct TextView child of tab.g; other children, including
     * TextViews nested deeper, keep their typeface. libraryFragment is only used for getClass,
     * which throws if it is null.
     */
    public static final void applyTypeface(LibraryFragment libraryFragment, d9.g_2 tab, Typeface typeface) {
        libraryFragment.getClass();
        int tabCount = tab.g.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View childAt = tab.g.getChildAt(i);
            if (childAt instanceof TextView) {
                ((TextView) childAt).setTypeface(typeface);
            }
        }
    }

    /**
     * Returns binding, or ends with throw null (a NullPointerException) when it is still unset,
     * which is the case before onCreateView has run.
     */
    public final LibraryBinding getBinding() {
        LibraryBinding libraryBinding = this.binding;
        if (libraryBinding != null) {
            return libraryBinding;
        }
        com.google.android.gms.internal.fido.b_2.G("binding");
        throw null;
    }

    /**
     * Reads accessToken from the AuthToken preferences. A missing context, a missing entry and a
     * null value all become the text "null" through String.valueOf, which selects the signed-out
     * branch. A stored token that is literally "null" is treated the same way.
     */
    public final void refreshSignInState() {
        Context context = getContext();
        SharedPreferences sharedPreferences = context != null ? context.getSharedPreferences("AuthToken", 0) : null;
        String accessToken = null;
        if (sharedPreferences != null) {
            accessToken = sharedPreferences.getString("accessToken", null);
        }
        String tokenValue = String.valueOf(accessToken);

        // Signed out: the tab area is hidden, the sign-in panel is shown and its button is wired
        // to LibraryClickListener mode 0.
        if (com.google.android.gms.internal.fido.b_2.a(tokenValue, "null")) {
            ((ConstraintLayout) getBinding().constraintTab).setVisibility(View.GONE);
            ((RelativeLayout) getBinding().rlNoSignin).setVisibility(View.VISIBLE);
            ((Button) getBinding().button).setOnClickListener(new LibraryClickListener(this, 0));
            // versionApp is not required by onCreateView and may be null; in that case the version
            // line is skipped.
            TextView textView = (TextView) getBinding().versionApp;
            if (textView != null) {
                String string = getString(R.string.version);
                int none = AndroidUtils.NONE;
                Context ctx = requireContext();
                com.google.android.gms.internal.fido.b_2.e(ctx, "requireContext(...)");
                // The label is the version string, then a tab and a space, then the app's version
                // name.
                textView.setText(string + "\t " + AndroidUtils.getAppVersionName(ctx));
            }
        } else {
            ((ConstraintLayout) getBinding().constraintTab).setVisibility(View.VISIBLE);
            ((RelativeLayout) getBinding().rlNoSignin).setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        com.google.android.gms.internal.fido.b_2.f(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_library, container, false);
        // The required views are checked one at a time, and i is updated before each lookup, so
        // when one returns null the exception below names exactly that id.
        int i = IdConstants.btn_sign_in;
        Button button = (Button) pe.w_2.j(i, view);
        if (button != null) {
            i = IdConstants.constraint_tab;
            ConstraintLayout constraintLayout = (ConstraintLayout) pe.w_2.j(i, view);
            if (constraintLayout != null) {
                i = IdConstants.rl_no_signin;
                RelativeLayout relativeLayout = (RelativeLayout) pe.w_2.j(i, view);
                if (relativeLayout != null) {
                    i = IdConstants.rl_tab;
                    RelativeLayout relativeLayout2 = (RelativeLayout) pe.w_2.j(i, view);
                    if (relativeLayout2 != null) {
                        i = IdConstants.tab_layout;
                        TabLayout tabLayout = (TabLayout) pe.w_2.j(i, view);
                        if (tabLayout != null) {
                            i = IdConstants.tv_desc;
                            TextView textView = (TextView) pe.w_2.j(i, view);
                            if (textView != null) {
                                // The version label is optional in this layout
                                TextView textView2 = (TextView) pe.w_2.j(IdConstants.version_app, view);
                                i = IdConstants.view_pager;
                                ViewPager viewPager = (ViewPager) pe.w_2.j(i, view);
                                if (viewPager != null) {
                                    // Both switch branches below take root the same way, so
                                    // classId does not change what is returned.
                                    binding = new LibraryBinding((ConstraintLayout) view, button, constraintLayout, relativeLayout, relativeLayout2, tabLayout, textView, textView2, viewPager, 2);
                                    LibraryBinding libraryBinding = getBinding();
                                    ConstraintLayout root;
                                    switch (libraryBinding.classId) {
                                        case 1:
                                            root = (ConstraintLayout) libraryBinding.root;
                                            break;
                                        default:
                                            root = (ConstraintLayout) libraryBinding.root;
                                            break;
                                    }
                                    com.google.android.gms.internal.fido.b_2.e(root, "getRoot(...)");
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a required lookup returned null; at that point i holds that view's id.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        com.google.android.gms.internal.fido.b_2.f(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Runs before the pager is set up, so the signed-in or signed-out panel is chosen first.
        refreshSignInState();

        // Any exception during pager setup is logged with its message and swallowed, which can
        // leave the tabs empty or only partly set up.
        try {
            FragmentManager fragmentManager = getChildFragmentManager();
            Context ctx = requireContext();
            com.google.android.gms.internal.fido.b_2.e(ctx, "requireContext(...)");
            // Type 0 gives the three library titles; the fragments must be added in the same order
            // as those titles.
            adapter = new TabPagerAdapter(fragmentManager, ctx, 0);
            adapter.addFragment(firstFragment);
            TabPagerAdapter pagerAdapter = adapter;
            if (pagerAdapter == null) {
                com.google.android.gms.internal.fido.b_2.G("adapter");
                throw null;
            }
            pagerAdapter.addFragment(secondFragment);

            pagerAdapter = adapter;
            if (pagerAdapter == null) {
                com.google.android.gms.internal.fido.b_2.G("adapter");
                throw null;
            }
            pagerAdapter.addFragment(thirdFragment);
            ViewPager viewPager = (ViewPager) getBinding().viewPager;
            com.google.android.gms.internal.fido.b_2.e(viewPager, "viewPager");
            // With three pages, a limit of 3 keeps every page alive while another is shown.
            viewPager.setOffscreenPageLimit(3);
            viewPager.b(new PageChangeListener(0, this));
            pagerAdapter = adapter;
            if (pagerAdapter == null) {
                com.google.android.gms.internal.fido.b_2.G("adapter");
                throw null;
            }
            // The adapter is set before setupWithViewPager, which reads the tab titles from it.
            viewPager.setAdapter(pagerAdapter);
            TabLayout tabLayout = (TabLayout) getBinding().tabLayout;
            com.google.android.gms.internal.fido.b_2.e(tabLayout, "tabLayout");
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.a(new TabSelectedListener(0, this));
        } catch (Exception e) {
            ErrorLogger.log(e.getMessage(), "Err");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The token is checked again on every resume, for example after ActivityLogin returns.
        refreshSignInState();
    }
}
