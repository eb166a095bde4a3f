/*
 * References to the toolbar, title, date, description and image views of
 * activity_notification_detail, resolved by id once in the private constructor. Both inflate
 * overloads funnel into bind, the same static method DataBinderMapperImpl invokes by reflection,
 * so its signature must stay bind(View).
 */
package com.elvevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.elvevel.android.R;

public class ActivityNotificationDetailBinding extends SimpleDataBinding {

    public final Toolbar notificationDetailToolbar;
    public final TextView tvNotificationTitle;
    public final TextView tvNotificationDateTime;
    public final TextView tvNotificationDescription;
    public final ImageView ivNotificationImage;

    private ActivityNotificationDetailBinding(View root) {
        super(root);
        // Any id not present in the inflated tree leaves its field null rather than failing here.
        notificationDetailToolbar = root.findViewById(R.id.notificationDetailToolbar);
        tvNotificationTitle = root.findViewById(R.id.tvNotificationTitle);
        tvNotificationDateTime = root.findViewById(R.id.tvNotificationDateTime);
        tvNotificationDescription = root.findViewById(R.id.tvNotificationDescription);
        ivNotificationImage = root.findViewById(R.id.ivNotificationImage);
    }

    public static ActivityNotificationDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityNotificationDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_notification_detail, parent, false);
        // A null parent with attachToParent true throws NullPointerException; the one-argument
        // inflate avoids this by passing false.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityNotificationDetailBinding bind(View root) {
        return new ActivityNotificationDetailBinding(root);
    }
}
