/*
 * Binds the single label of the scaling-type layout. inflate creates that layout's root and
 * optionally adds it to a parent. bind then runs the private constructor, which finds the label by
 * the tvSnackBar id, the same id the snack bar layout binding uses.
 */
package com.elvevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvevel.android.R;

public class LayoutScalingTypeBinding extends SimpleDataBinding {

    public final TextView tvSnackBar;

    private LayoutScalingTypeBinding(View root) {
        super(root);
        // The field is null if no view with this id exists in the root's subtree.
        tvSnackBar = root.findViewById(R.id.tvSnackBar);
    }

    public static LayoutScalingTypeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutScalingTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_scaling_type, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static LayoutScalingTypeBinding bind(View root) {
        return new LayoutScalingTypeBinding(root);
    }
}
