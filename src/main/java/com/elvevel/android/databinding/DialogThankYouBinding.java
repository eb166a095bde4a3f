/*
 * Wraps the thank-you dialog's root view without exposing any child view, so callers reach the
 * content only through the root. inflate creates that root from the thank-you layout, and bind
 * wraps any root given to it without checking it.
 */
package com.elvevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvevel.android.R;

public class DialogThankYouBinding extends SimpleDataBinding {

    private DialogThankYouBinding(View root) {
        super(root);
    }

    public static DialogThankYouBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogThankYouBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_thank_you, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DialogThankYouBinding bind(View root) {
        return new DialogThankYouBinding(root);
    }
}
