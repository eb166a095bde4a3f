/*
 * Wraps the root ConstraintLayout of a ProgressItemBinding as a row view; MovieAdapter and
 * NotificationAdapter create it for non-content entries.
 */
package com.elvevel.android.ui.main.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.l1_2;

import progress.ProgressItemBinding;

public final class ProgressViewHolder extends l1_2 {
    // Every variant binds the same progress item layout.
    public ProgressViewHolder(ProgressItemBinding progressItemBinding, int variant) {
        super((ConstraintLayout) progressItemBinding.root);
    }
}
