/*
 * Binds the snack bar layout's one text label, found by id under the inflated root. inflate
 * inflates the snack bar layout, adds it to a parent only on request and passes the root to bind,
 * the only caller of the private constructor.
 */
package com.elvevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvevel.android.R;

public class LayoutSnackBarBinding extends SimpleDataBinding {

    public final TextView tvSnackBar;

    private LayoutSnackBarBinding(View root) {
        super(root);
        tvSnackBar = root.findViewById(R.id.tvSnackBar);
    }

    public static LayoutSnackBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutSnackBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach false keeps the return value the root, so that it can be bound.
        View root = inflater.inflate(R.layout.layout_snack_bar, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static LayoutSnackBarBinding bind(View root) {
        return new LayoutSnackBarBinding(root);
    }
}
