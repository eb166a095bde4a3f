/*
 * Binds the phone code dialog's country heading, search field and list of codes, looked up once
 * from the dialog's root. The static factories either inflate the phone code layout or accept an
 * existing root. Both pass through bind to the private constructor that fills the three fields.
 */
package com.elvevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvevel.android.R;

public class DialogPhoneCodeBinding extends SimpleDataBinding {

    public final TextView tvSelectCountry;
    public final EditText etSearch;
    public final RecyclerView rvPhoneCode;

    private DialogPhoneCodeBinding(View root) {
        super(root);
        tvSelectCountry = root.findViewById(R.id.tvSelectCountry);
        etSearch = root.findViewById(R.id.etSearch);
        rvPhoneCode = root.findViewById(R.id.rvPhoneCode);
    }

    public static DialogPhoneCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogPhoneCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.dialog_phone_code, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DialogPhoneCodeBinding bind(View root) {
        return new DialogPhoneCodeBinding(root);
    }
}
