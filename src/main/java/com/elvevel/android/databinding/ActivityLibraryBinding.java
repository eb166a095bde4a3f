/*
 * References to the views of activity_library, including a TabLayout, a ViewPager and a
 * no-internet layout kept as a plain View. All are resolved by id once at construction. inflate
 * and DataBinderMapperImpl both reach the constructor through bind.
 */
package com.elvevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import com.elvevel.android.R;

public class ActivityLibraryBinding extends SimpleDataBinding {

    public final Toolbar libraryToolbar;
    public final TabLayout libraryTabLayout;
    public final ViewPager libraryViewPager;
    public final LinearLayout layoutMain;
    public final View layoutNoInternet;

    private ActivityLibraryBinding(View root) {
        super(root);
        libraryToolbar = root.findViewById(R.id.libraryToolbar);
        libraryTabLayout = root.findViewById(R.id.libraryTabLayout);
        libraryViewPager = root.findViewById(R.id.libraryViewPager);
        layoutMain = root.findViewById(R.id.layoutMain);
        // Typed as View, so any view class under this id is accepted.
        layoutNoInternet = root.findViewById(R.id.layoutNoInternet);
    }

    public static ActivityLibraryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLibraryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is built detached and added to the parent only afterwards, when asked.
        View root = inflater.inflate(R.layout.activity_library, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityLibraryBinding bind(View root) {
        return new ActivityLibraryBinding(root);
    }
}
