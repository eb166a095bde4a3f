/*
 * Binds the coming-soon fragment's movie list, its pull-to-refresh wrapper and its shimmer
 * placeholder, found once by id under one root. Passing a container with attach false gives the
 * root that container's layout params without attaching it. bind wraps a root that already exists.
 */
package com.elvevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.facebook.shimmer.ShimmerFrameLayout;

import com.elvevel.android.R;

public class FragmentComingSoonMovieBinding extends SimpleDataBinding {

    public final RecyclerView rvComingSoon;
    public final SwipeRefreshLayout swipeComingSoon;
    public final ShimmerFrameLayout shimmerComingSoon;

    private FragmentComingSoonMovieBinding(View root) {
        super(root);
        rvComingSoon = root.findViewById(R.id.rvComingSoon);
        swipeComingSoon = root.findViewById(R.id.swipeComingSoon);
        shimmerComingSoon = root.findViewById(R.id.shimmerComingSoon);
    }

    public static FragmentComingSoonMovieBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentComingSoonMovieBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the root is added here, so a host that also adds it would hit
        // an IllegalStateException, because the view already has a parent.
        View root = inflater.inflate(R.layout.fragment_coming_soon_movie, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentComingSoonMovieBinding bind(View root) {
        return new FragmentComingSoonMovieBinding(root);
    }
}
