/*
 * Binds the new-movie fragment's list, refresh wrapper and shimmer placeholder as final fields
 * found once from the root. The three-argument inflate inflates the new movie layout and may add
 * it to a parent. The other factories lead into it or into bind, the only path to the private
 * constructor.
 */
package com.elvevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.facebook.shimmer.ShimmerFrameLayout;

import com.elvevel.android.R;

public class FragmentNewMovieBinding extends SimpleDataBinding {

    public final RecyclerView rvNewMovie;
    public final SwipeRefreshLayout swipeNewMovie;
    public final ShimmerFrameLayout shimmerNewMovie;

    private FragmentNewMovieBinding(View root) {
        super(root);
        rvNewMovie = root.findViewById(R.id.rvNewMovie);
        swipeNewMovie = root.findViewById(R.id.swipeNewMovie);
        shimmerNewMovie = root.findViewById(R.id.shimmerNewMovie);
    }

    public static FragmentNewMovieBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentNewMovieBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_new_movie, parent, false);
        // If attachToParent is true while parent is null, this throws a NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentNewMovieBinding bind(View root) {
        return new FragmentNewMovieBinding(root);
    }
}
