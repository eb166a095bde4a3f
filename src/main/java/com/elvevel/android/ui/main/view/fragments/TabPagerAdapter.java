/*
 * Pager adapter that holds a fixed title array and a list of fragments added by the host. Type 1
 * gives the two notification titles and any other type gives the three library titles. c returns
 * the title count, not the fragment count, so the host must add exactly one fragment per title, in
 * title order; otherwise getItem hits an IndexOutOfBoundsException at the missing positions.
 */
package com.elvevel.android.ui.main.view.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.y0_2;

import com.elvevel.android.R;
import logging.ErrorLogger;

import java.util.ArrayList;

public final class TabPagerAdapter extends y0_2 {
    public final int type;
    /**
     * Length is 2 for type 1 and 3 for any other type.
     */
    public final String[] titles;
    public final ArrayList fragments;

    public TabPagerAdapter(FragmentManager fragmentManager, Context context, int type) {
        super(fragmentManager);
        this.type = type;
        if (type != 1) {
            com.google.android.gms.internal.fido.b_2.c(fragmentManager);
            this.titles = new String[]{context.getString(R.string.library_purchased), context.getString(R.string.wp_watch_party), context.getString(R.string.library_downloaded)};
            this.fragments = new ArrayList();
        } else {
            com.google.android.gms.internal.fido.b_2.c(fragmentManager);
            this.titles = new String[]{context.getString(R.string.coming_soon_title), context.getString(R.string.notification_title)};
            this.fragments = new ArrayList();
        }
    }

    @Override
    public final int c() {
        switch (this.type) {
            case 0:
                return this.titles.length;
            default:
                return this.titles.length;
        }
    }

    @Override
    public final CharSequence e(int i) {
        switch (this.type) {
            case 0:
                try {
                    String str = this.titles[i];
                    com.google.android.gms.internal.fido.b_2.e(str, "get(...)");
                    return str;
                } catch (Exception e) {
                    ErrorLogger.log(e.getMessage(), "Err");
                    return "";
                }
            default:
                try {
                    return this.titles[i];
                } catch (Exception e) {
                    ErrorLogger.log(e.getMessage(), "Err");
                    return "";
                }
        }
    }

    /**
     * The page at position i is the fragment added i-th.
     */
    @Override
    public final Fragment getItem(int i) {
        return (Fragment) this.fragments.get(i);
    }

    /**
     * Appends fragments in call order, and both branches behave the same; an exception while
     * adding is logged, not rethrown.
     */
    public final void addFragment(Fragment fragment) {
        switch (this.type) {
            case 0:
                com.google.android.gms.internal.fido.b_2.f(fragment, "fragment");
                try {
                    this.fragments.add(fragment);
                } catch (Exception e) {
                    ErrorLogger.log(e.getMessage(), "Err");
                }
                return;
            default:
                com.google.android.gms.internal.fido.b_2.f(fragment, "fragment");
                try {
                    this.fragments.add(fragment);
                } catch (Exception e) {
                    ErrorLogger.log(e.getMessage(), "Err");
                }
                return;
        }
    }
}
