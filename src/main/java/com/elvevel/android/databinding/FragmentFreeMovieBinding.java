/*
 * Binds the free-movie fragment's list, refresh wrapper and shimmer placeholder to final fields.
 * Every factory path inflates the free movie layout or takes a given root, then reaches the
 * private constructor through bind. The constructor resolves the three views once each.
 */
package com.elvevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.facebook.shimmer.ShimmerFrameLayout;

import com.elvevel.android.R;

public class FragmentFreeMovieBinding extends SimpleDataBinding {

    public final RecyclerView rvFreeMovie;
    public final SwipeRefreshLayout swipeFreeMovie;
    public final ShimmerFrameLayout shimmerFreeMovie;

    private FragmentFreeMovieBinding(View root) {
        super(root);
        rvFreeMovie = root.findViewById(R.id.rvFreeMovie);
        swipeFreeMovie = root.findViewById(R.id.swipeFreeMovie);
        shimmerFreeMovie = root.findViewById(R.id.shimmerFreeMovie);
    }

    public static FragmentFreeMovieBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentFreeMovieBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_free_movie, parent, false);
        // Attaching only on request keeps the returned binding tied to the root, and avoids adding
        // the view twice when a host attaches it later.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentFreeMovieBinding bind(View root) {
        return new FragmentFreeMovieBinding(root);
    }
}
