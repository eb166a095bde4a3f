/*
 * Keeps a reference to the home activity while implementing the material navigation interfaces l_2
 * and k_2; it declares no methods of its own.
 */
package com.elvevel.android.ui.main.view.activities;

public final class HomeNavigationHolder implements com.google.android.material.navigation.l_2,
        com.google.android.material.navigation.k_2 {
    public final ActivityHome activity;

    public HomeNavigationHolder(ActivityHome activityHome) {
        this.activity = activityHome;
    }
}
