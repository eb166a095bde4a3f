/*
 * Binds a dialog layout's title, message, positive and negative labels. Both inflate overloads
 * lead to the three-argument one, which inflates the dialog layout and optionally attaches it.
 * bind then runs the private constructor and its four lookups by underscore-style ids.
 */
package com.elvevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvevel.android.R;

public class DialogLayoutBinding extends SimpleDataBinding {

    public final TextView tvBaseDialogTitle;
    public final TextView tvBaseDialogMessage;
    public final TextView tvBaseDialogPositive;
    public final TextView tvBaseDialogNegative;

    /**
     * Each field is null if its id is missing from the layout the root came from.
     */
    private DialogLayoutBinding(View root) {
        super(root);
        tvBaseDialogTitle = root.findViewById(R.id.tv_base_dialog_title);
        tvBaseDialogMessage = root.findViewById(R.id.tv_base_dialog_message);
        tvBaseDialogPositive = root.findViewById(R.id.tv_base_dialog_positive);
        tvBaseDialogNegative = root.findViewById(R.id.tv_base_dialog_negative);
    }

    public static DialogLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_layout, parent, false);
        // A true attach flag needs a non-null parent, since addView is called on it.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DialogLayoutBinding bind(View root) {
        return new DialogLayoutBinding(root);
    }
}
