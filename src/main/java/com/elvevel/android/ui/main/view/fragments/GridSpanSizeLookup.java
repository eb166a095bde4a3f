/*
 * Gives each grid position a span width from the home fragment's adapter. A position whose adapter
 * c(i) value is 0 takes fragment.columnsLandscape cells; every other position takes one.
 */
package com.elvevel.android.ui.main.view.fragments;

import com.elvevel.android.ui.main.adapter.MovieAdapter;
import com.google.android.gms.internal.fido.b_2;

public final class GridSpanSizeLookup extends androidx.recyclerview.widget.v_2 {
    public final MovieHomeFragment fragment;

    public GridSpanSizeLookup(MovieHomeFragment movieHomeFragment) {
        this.fragment = movieHomeFragment;
    }

    @Override
    public final int c(int i) {
        MovieAdapter movieAdapter = this.fragment.adapter;
        // The fragment's adapter must be set before the grid asks for spans, or this ends in an
        // exception.
        if (movieAdapter == null) {
            b_2.G("adapterMovieList");
            throw null;
        }
        // View type 0 spans the whole row
        if (movieAdapter.c(i) == 0) {
            return this.fragment.columnsLandscape;
        }
        return 1;
    }
}
