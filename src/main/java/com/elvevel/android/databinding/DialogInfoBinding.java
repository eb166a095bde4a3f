/*
 * Binds the info dialog's title, description, cancel and turn-off labels. The layout uses
 * underscore ids, which map here to camel-case field names. inflate produces the root from the
 * info dialog layout, and bind runs the private constructor that performs the four lookups.
 */
package com.elvevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvevel.android.R;

public class DialogInfoBinding extends SimpleDataBinding {

    public final TextView tvTitle;
    public final TextView tvDesc;
    public final TextView tvCancel;
    public final TextView tvTurnOff;

    private DialogInfoBinding(View root) {
        super(root);
        tvTitle = root.findViewById(R.id.tv_title);
        tvDesc = root.findViewById(R.id.tv_desc);
        tvCancel = root.findViewById(R.id.tv_cancel);
        tvTurnOff = root.findViewById(R.id.tv_turn_off);
    }

    public static DialogInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attaching is left to the next line.
        View root = inflater.inflate(R.layout.dialog_info, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DialogInfoBinding bind(View root) {
        return new DialogInfoBinding(root);
    }
}
