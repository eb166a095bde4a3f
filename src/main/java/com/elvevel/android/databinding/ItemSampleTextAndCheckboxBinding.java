/*
 * Wraps the root of the text-and-checkbox item layout and exposes no child views, so callers work
 * through the root alone. inflate builds that root and attaches it to the parent only when asked.
 * bind wraps any root given to it.
 */
package com.elvevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvevel.android.R;

public class ItemSampleTextAndCheckboxBinding extends SimpleDataBinding {

    private ItemSampleTextAndCheckboxBinding(View root) {
        super(root);
    }

    public static ItemSampleTextAndCheckboxBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemSampleTextAndCheckboxBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A parent here gives the item its layout params while leaving the attaching to the
        // caller.
        View root = inflater.inflate(R.layout.item_sample_text_and_checkbox, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemSampleTextAndCheckboxBinding bind(View root) {
        return new ItemSampleTextAndCheckboxBinding(root);
    }
}
