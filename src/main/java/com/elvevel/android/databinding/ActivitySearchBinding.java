/*
 * Holds the search screen's query field, cancel label, movie result list and refresh wrapper, all
 * looked up once from the root view. Callers either inflate the search layout through an inflate
 * overload or bind an existing root. Both paths end in the private constructor.
 */
package com.elvevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvevel.android.R;

public class ActivitySearchBinding extends SimpleDataBinding {

    public final EditText etSearch;
    public final TextView tvCancel;
    public final RecyclerView rvSearchMovie;
    public final SwipeRefreshLayout swipeSearch;

    private ActivitySearchBinding(View root) {
        super(root);
        etSearch = root.findViewById(R.id.etSearch);
        tvCancel = root.findViewById(R.id.tvCancel);
        rvSearchMovie = root.findViewById(R.id.rvSearchMovie);
        swipeSearch = root.findViewById(R.id.swipeSearch);
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root keeps no layout params from a container, so whoever adds it
        // must supply them.
        return inflate(inflater, null, false);
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        // Attaching is done by hand so that the root, not the parent, reaches bind.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivitySearchBinding bind(View root) {
        return new ActivitySearchBinding(root);
    }
}
