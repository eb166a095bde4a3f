/*
 * Gives the payment activity typed access to its toolbar, payment list, pull-to-refresh wrapper,
 * shimmer placeholder and ad image. The static inflate methods build the view tree from the
 * payment layout and pass its root to bind, which runs the private constructor. The constructor
 * looks each view up once by id, so later reads are plain field accesses.
 */
package com.elvevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.facebook.shimmer.ShimmerFrameLayout;

import com.elvevel.android.R;

public class ActivityPaymentBinding extends SimpleDataBinding {

    public final Toolbar paymentToolbar;
    public final RecyclerView rvPayment;
    public final SwipeRefreshLayout swipePayment;
    public final ShimmerFrameLayout shimmerPayment;
    public final ImageView ivSmartAds;

    /**
     * A field is null when the inflated layout has no view with its id, since findViewById returns
     * null then.
     */
    private ActivityPaymentBinding(View root) {
        super(root);
        paymentToolbar = root.findViewById(R.id.paymentToolbar);
        rvPayment = root.findViewById(R.id.rvPayment);
        swipePayment = root.findViewById(R.id.swipePayment);
        shimmerPayment = root.findViewById(R.id.shimmerPayment);
        ivSmartAds = root.findViewById(R.id.ivSmartAds);
    }

    public static ActivityPaymentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A given parent only supplies layout params here; attaching happens on the next line.
        View root = inflater.inflate(R.layout.activity_payment, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityPaymentBinding bind(View root) {
        return new ActivityPaymentBinding(root);
    }
}
