/*
 * Handles the keyboard's editor action in one of two ways, chosen by kind: kind 0 treats target as
 * a SearchFragment and any other kind as a com.hbb20.g_2 country-code adapter. Both react only to
 * the search action and return true then; any other action returns false, leaving it to default
 * handling.
 */
package com.elvevel.android.ui.main.view.fragments;

import android.content.Context;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object target;
    public EditorActionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // kind is fixed at construction, and target must be of the type its kind expects or the
        // cast throws.
        int kind = this.kind;
        boolean ret = true;
        Object target = this.target;
        switch (kind) {
            case 0:
                // 3 is the IME search action
                if (actionId != 3) {
                    ret = false;
                } else {
                    SearchFragment fragment = (SearchFragment) target;
                    fragment.focusSearchField();

                    // The page index goes back to 0 after the search field call, before the scroll
                    // view call.
                    fragment.pageIndex = 0;
                    NestedScrollView nestedScrollView = (NestedScrollView) fragment.getBinding().nestedScrollView;
                    nestedScrollView.v(0, 1000, false);
                }
                return ret;
            default:
                if (actionId == 3) {
                    com.hbb20.g_2 adapter = (com.hbb20.g_2) target;
                    Context context = adapter.k;
                    // Hides the soft keyboard using the window token of the adapter's view i.
                    Object service = context.getSystemService("input_method");
                    InputMethodManager imm = (InputMethodManager) service;

                    View editText = adapter.i;
                    IBinder windowToken = editText.getWindowToken();

                    imm.hideSoftInputFromWindow(windowToken, 0);
                    return ret;
                } else {
                    ret = false;
                }
                return ret;
        }
    }
}
