/*
 * Holds a mode and a target for d9.d_2; LibraryFragment passes mode 0 with itself,
 * NotificationFragment passes mode 1.
 */
package com.elvevel.android.ui.main.view.fragments;

public final class TabSelectedListener implements d9.d_2 {
    public final int mode;
    public final Object target;

    public TabSelectedListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
}
