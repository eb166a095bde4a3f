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

/**
 * Notifications screen with two tabs, coming soon and notifications, built from TabPagerAdapter
 * type 1.
 */
public final class NotificationFragment extends Fragment {
    public WebViewBinding binding;
    public TabPagerAdapter adapter;

    public final ComingSoonFragment firstFragment = new ComingSoonFragment();
    public final NotificationFragment2 secondFragment = new NotificationFragment2();
    public int currentPage;

    /**
     * Only direct TextView children of tab.g are changed.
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
     * Throws unless onCreateView has already set binding.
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

        // i tracks the id being looked up, so the error names the first missing view.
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
                        // The view lookups above guarantee that every argument here is non-null.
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

        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        com.google.android.gms.internal.fido.b_2.f(view, "view");
        super.onViewCreated(view, savedInstanceState);

        try {
            FragmentManager fm = getChildFragmentManager();
            Context ctx = requireContext();
            com.google.android.gms.internal.fido.b_2.e(ctx, "requireContext(...)");

            // Type 1 has two titles, so exactly two fragments are added, in title order.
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
            // A limit of 2 keeps both pages alive.
            viewPager.setOffscreenPageLimit(2);
            // Attached before setAdapter so page changes update currentPage from the start.
            viewPager.b(new PageChangeListener(1, this));

            pagerAdapter = adapter;
            if (pagerAdapter == null) {
                com.google.android.gms.internal.fido.b_2.G("adapter");
                throw null;
            }
            viewPager.setAdapter(pagerAdapter);

            TabLayout tabLayout = (TabLayout) getBinding().tabLayout;
            com.google.android.gms.internal.fido.b_2.e(tabLayout, "tabLayout");
            // Tabs are created from the adapter titles, so the adapter must already be set.
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.a(new TabSelectedListener(1, this));
        } catch (Exception e) {
            ErrorLogger.log(e.getMessage(), "Err");
        }
    }
}
