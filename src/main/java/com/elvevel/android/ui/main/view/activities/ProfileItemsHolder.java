/*
 * Pairs an ActivityEditProfile with a list of items, storing both references exactly as passed,
 * with no copy or check.
 */
package com.elvevel.android.ui.main.view.activities;

import java.util.ArrayList;
import java.util.List;

public final class ProfileItemsHolder {
    public final ActivityEditProfile activity;
    public final List items;
    public ProfileItemsHolder(ActivityEditProfile activity, ArrayList items){
        this.activity = activity;
        this.items = items;
    }
}
