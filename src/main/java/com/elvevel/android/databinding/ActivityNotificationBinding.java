/*
 * Holds the toolbar, list, pull-to-refresh container and shimmer placeholder of
 * activity_notification, each looked up by id once. Instances come only from bind, which both
 * inflate overloads and DataBinderMapperImpl call.
 */
package com.elvevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.facebook.shimmer.ShimmerFrameLayout;

import com.elvevel.android.R;

public class ActivityNotificationBinding extends SimpleDataBinding {

    public final Toolbar notificationToolbar;
    public final RecyclerView rvNotification;
    public final SwipeRefreshLayout swipeNotification;
    public final ShimmerFrameLayout shimmerNotification;

    private ActivityNotificationBinding(View root) {
        super(root);
        notificationToolbar = root.findViewById(R.id.notificationToolbar);
        rvNotification = root.findViewById(R.id.rvNotification);
        // Lookups search the whole subtree under root, so nested views are found too; a missing id
        // yields null.
        swipeNotification = root.findViewById(R.id.swipeNotification);
        shimmerNotification = root.findViewById(R.id.shimmerNotification);
    }

    public static ActivityNotificationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false is passed so the inflater returns the layout root itself; attaching is done by
        // addView below.
        View root = inflater.inflate(R.layout.activity_notification, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityNotificationBinding bind(View root) {
        return new ActivityNotificationBinding(root);
    }
}
