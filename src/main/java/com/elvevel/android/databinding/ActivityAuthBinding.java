/*
 * Holds references to the views of the activity_auth layout, each found once by id when the
 * binding is built. Both inflate overloads end in bind. DataBinderMapperImpl also calls bind by
 * reflection for this layout, so bind(View) must stay public and static.
 */
package com.elvevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvevel.android.R;

public class ActivityAuthBinding extends SimpleDataBinding {

    public final TextView tvSignInHeader;
    public final EditText etPhoneNumber;
    public final Button btnCancel;
    public final Button btnSignIn;
    public final LinearLayout layoutPhoneCode;
    public final ImageView ivFlag;
    public final TextView tvPhoneCode;

    private ActivityAuthBinding(View root) {
        super(root);
        // findViewById gives null for an id absent from the layout, so any of these fields may be
        // null if the layout changes.
        tvSignInHeader = root.findViewById(R.id.tvSignInHeader);
        etPhoneNumber = root.findViewById(R.id.etPhoneNumber);
        btnCancel = root.findViewById(R.id.btnCancel);
        btnSignIn = root.findViewById(R.id.btnSignIn);
        layoutPhoneCode = root.findViewById(R.id.layoutPhoneCode);
        ivFlag = root.findViewById(R.id.ivFlag);
        tvPhoneCode = root.findViewById(R.id.tvPhoneCode);
    }

    public static ActivityAuthBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's XML layout parameters are not applied.
        return inflate(inflater, null, false);
    }

    public static ActivityAuthBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_auth, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityAuthBinding bind(View root) {
        return new ActivityAuthBinding(root);
    }
}
