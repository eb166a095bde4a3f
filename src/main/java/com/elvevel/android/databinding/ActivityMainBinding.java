/*
 * Typed view references for activity_main: a tab bar and pager, three image views, and an ads
 * pager with its indicator inside a frame. The private constructor resolves every field by id.
 * inflate and the reflective lookup in DataBinderMapperImpl both create instances only through
 * bind.
 */
package com.elvevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.zhpan.indicator.IndicatorView;

import com.elvevel.android.R;
import com.elvevel.android.util.customPager.CustomViewPager;

public class ActivityMainBinding extends SimpleDataBinding {

    public final TabLayout homeTab;
    public final ViewPager homeViewPager;
    public final ImageView ivLibrary;
    public final ImageView ivProfile;
    public final ImageView ivSearch;
    public final CustomViewPager vpAdsMovie;
    public final IndicatorView indicatorView;
    public final FrameLayout frameAds;

    private ActivityMainBinding(View root) {
        super(root);
        homeTab = root.findViewById(R.id.homeTab);
        homeViewPager = root.findViewById(R.id.homeViewPager);
        ivLibrary = root.findViewById(R.id.ivLibrary);
        ivProfile = root.findViewById(R.id.ivProfile);
        ivSearch = root.findViewById(R.id.ivSearch);
        // The view under this id must be a CustomViewPager or a subclass; otherwise the implicit
        // cast throws ClassCastException.
        vpAdsMovie = root.findViewById(R.id.vpAdsMovie);
        indicatorView = root.findViewById(R.id.indicatorView);
        frameAds = root.findViewById(R.id.frameAds);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityMainBinding bind(View root) {
        // bind does not check that root came from activity_main; ids that are not found leave
        // their fields null.
        return new ActivityMainBinding(root);
    }
}
