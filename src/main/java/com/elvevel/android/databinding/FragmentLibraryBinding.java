/*
 * Binds the library fragment's list, pull-to-refresh wrapper and shimmer placeholder, resolved by
 * id under one root. inflate builds that root from the library layout, attaching it only when
 * asked, and bind wraps it through the private constructor.
 */
package com.elvevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.facebook.shimmer.ShimmerFrameLayout;

import com.elvevel.android.R;

public class FragmentLibraryBinding extends SimpleDataBinding {

    public final RecyclerView rvLibrary;
    public final SwipeRefreshLayout swipeLibrary;
    public final ShimmerFrameLayout shimmerLibrary;

    /**
     * If the root lacks any of these ids, the matching field is null rather than failing here.
     */
    private FragmentLibraryBinding(View root) {
        super(root);
        rvLibrary = root.findViewById(R.id.rvLibrary);
        swipeLibrary = root.findViewById(R.id.swipeLibrary);
        shimmerLibrary = root.findViewById(R.id.shimmerLibrary);
    }

    public static FragmentLibraryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLibraryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent contributes layout params only; passing true would make inflate return the
        // parent instead of the root.
        View root = inflater.inflate(R.layout.fragment_library, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentLibraryBinding bind(View root) {
        return new FragmentLibraryBinding(root);
    }
}
