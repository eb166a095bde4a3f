/*
 * Keeps typed references to the toolbar, card-entry fields, totals and pay button of
 * activity_credit_card, looked up once in the private constructor. inflate creates the view tree
 * and hands its root to bind. DataBinderMapperImpl reaches the same bind by reflection.
 */
package com.elvevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import com.elvevel.android.R;

public class ActivityCreditCardBinding extends SimpleDataBinding {

    public final Toolbar creditCardToolbar;
    public final TextView cardTitle;
    public final EditText etCardNumber;
    public final EditText etCardHolderName;
    public final EditText etExpirationDate;
    public final EditText etCardCVV;
    public final TextView tvTransactionSummary;
    public final TextView tvSubtotalTitle;
    public final TextView tvSubtotal;
    public final TextView tvTotalTitle;
    public final TextView tvTotal;
    public final TextView tvSessionCountDown;
    public final Button btnPayNow;

    private ActivityCreditCardBinding(View root) {
        super(root);
        // Each generic findViewById casts to the field's type, so a view of another class under
        // that id throws ClassCastException here.
        creditCardToolbar = root.findViewById(R.id.creditCardToolbar);
        cardTitle = root.findViewById(R.id.cardTitle);
        etCardNumber = root.findViewById(R.id.etCardNumber);
        etCardHolderName = root.findViewById(R.id.etCardHolderName);
        etExpirationDate = root.findViewById(R.id.etExpirationDate);
        etCardCVV = root.findViewById(R.id.etCardCVV);
        tvTransactionSummary = root.findViewById(R.id.tvTransactionSummary);
        tvSubtotalTitle = root.findViewById(R.id.tvSubtotalTitle);
        tvSubtotal = root.findViewById(R.id.tvSubtotal);
        tvTotalTitle = root.findViewById(R.id.tvTotalTitle);
        tvTotal = root.findViewById(R.id.tvTotal);
        tvSessionCountDown = root.findViewById(R.id.tvSessionCountDown);
        btnPayNow = root.findViewById(R.id.btnPayNow);
    }

    public static ActivityCreditCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCreditCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false still gives the root layout parameters from
        // that parent. It also returns the layout root rather than the parent, so bind always
        // receives the root.
        View root = inflater.inflate(R.layout.activity_credit_card, parent, false);
        // attachToParent true with a null parent throws NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityCreditCardBinding bind(View root) {
        return new ActivityCreditCardBinding(root);
    }
}
