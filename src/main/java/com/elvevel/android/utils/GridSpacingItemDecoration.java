/*
 * Computes per-item insets so that a grid of spanCount columns gets even gaps of spacing pixels
 * between columns and along both outer edges. An item's column is its position modulo spanCount.
 * The left and right insets are split so that the insets of neighbouring items add up to spacing.
 */
package com.elvevel.android.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.h1_2;
import androidx.recyclerview.widget.l1_2;
import androidx.recyclerview.widget.q0_2;

public final class GridSpacingItemDecoration extends q0_2 {
    public final int spanCount;
    public final int spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override // androidx.recyclerview.widget.q0_2
    public void a(Rect rect, View view, RecyclerView recyclerView, h1_2 state) {
        int position;
        com.google.android.gms.internal.fido.b_2.f(rect, "outRect");
        com.google.android.gms.internal.fido.b_2.f(view, "view");
        com.google.android.gms.internal.fido.b_2.f(recyclerView, "parent");
        com.google.android.gms.internal.fido.b_2.f(state, "state");
        super.a(rect, view, recyclerView, state);
        l1_2 holder = RecyclerView.L(view);
        if (holder != null) {
            position = holder.c();
        } else {
            position = -1;
        }
        int spanCount = this.spanCount;
        // A spanCount of 0 makes this modulo throw ArithmeticException.
        int column = position % spanCount;
        if (position >= 0) {
            int spacing = this.spacing;
            // Example with spanCount 3 and spacing 30: column 0 gets left 30 and right 10, column
            // 1 gets left 20 and right 20, and column 2 gets left 10 and right 30. Every inner gap
            // is therefore 30.
            rect.left = spacing - ((column * spacing) / spanCount);
            int nextColumn = column + 1;
            rect.right = (nextColumn * spacing) / spanCount;
            // only the first row gets top spacing
            if (position < spanCount) {
                rect.top = spacing;
            }
            // Rows after the first get no top inset here; the bottom inset of the row above
            // supplies the vertical gap.
            rect.bottom = spacing;
            return;
        }
        // A view with no holder (position -1), or any other negative position, gets all four
        // insets set to zero.
        rect.top = 0;
        rect.left = 0;
        rect.right = 0;
        rect.bottom = 0;
    }
}
