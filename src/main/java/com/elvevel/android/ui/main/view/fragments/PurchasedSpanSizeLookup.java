/*
 * Span-size lookup shared by three grid screens. kind picks whether the adapter comes from a
 * PurchasedFragment (0), a SearchFragment (1) or a WatchPartyFragment (any other value). c then
 * gives each position either the full row or a single cell.
 */
package com.elvevel.android.ui.main.view.fragments;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.v_2;

import com.elvevel.android.ui.main.adapter.MovieAdapter;
import com.google.android.gms.internal.fido.b_2;

public final class PurchasedSpanSizeLookup extends v_2 {
    public final Fragment fragment;
    /**
     * Must match the runtime class of fragment, otherwise the cast in c throws ClassCastException.
     */
    public final int kind;
    /**
     * Width given to full-row items, e.g. with spanCount 4 such an item fills all 4 cells while
     * every other item takes 1.
     */
    public final int spanCount;

    public PurchasedSpanSizeLookup(Fragment fragment, int i, int i2) {
        this.kind = i2;
        this.fragment = fragment;
        this.spanCount = i;
    }

    // Items of view type 0 span the whole row, all others take a single cell.
    @Override
    public final int c(int i) {
        // The adapter is read from the fragment on every call instead of being cached, so an
        // adapter replaced in the fragment is picked up.
        switch (this.kind) {
            case 0:
                MovieAdapter movieAdapter = ((PurchasedFragment) this.fragment).movieAdapter;
                if (movieAdapter == null) {
                    b_2.G("adapterMovieList");
                    throw null;
                }
                return movieAdapter.c(i) == 0 ? this.spanCount : 1;
            case 1:
                MovieAdapter movieAdapter2 = ((SearchFragment) this.fragment).adapterMovieList;
                if (movieAdapter2 == null) {
                    b_2.G("adapterMovieList");
                    throw null;
                }
                return movieAdapter2.c(i) == 0 ? this.spanCount : 1;
            default:
                MovieAdapter movieAdapter3 = ((WatchPartyFragment) this.fragment).adapter;
                if (movieAdapter3 == null) {
                    b_2.G("adapterMovieList");
                    throw null;
                }
                return movieAdapter3.c(i) == 0 ? this.spanCount : 1;
        }
    }
}
