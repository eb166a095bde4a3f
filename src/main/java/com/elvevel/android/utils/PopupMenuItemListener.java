/*
 * Handles a popup-menu choice by showing the chosen item's title in the given view and storing the
 * matching entry from the holder's items as the activity's selectedItem.
 */
package com.elvevel.android.utils;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.elvevel.android.ui.main.view.activities.ProfileItemsHolder;

public final class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final ProfileItemsHolder selectedListener;
    public final View textView;

    public PopupMenuItemListener(View view, ProfileItemsHolder profileItemsHolder) {
        this.textView = view;
        this.selectedListener = profileItemsHolder;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // textView must be a TextView, because it is cast to one to show the title; any other view
        // throws ClassCastException.
        View view = this.textView;
        com.google.android.gms.internal.fido.b_2.f(view, "$tv");
        ProfileItemsHolder profileItemsHolder = this.selectedListener;
        com.google.android.gms.internal.fido.b_2.f(profileItemsHolder, "$selectedListener");
        ((TextView) view).setText(menuItem.getTitle());
        // The menu item's id is used as the key into items, so every menu item must carry an id
        // that items can resolve.
        String str = profileItemsHolder.items.get(menuItem.getItemId());
        com.google.android.gms.internal.fido.b_2.e(str, "get(...)");
        profileItemsHolder.activity.selectedItem = str;
        // Returning true reports that the click was handled.
        return true;
    }
}
