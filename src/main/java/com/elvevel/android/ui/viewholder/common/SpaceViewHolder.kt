/*
 * Binds a blank spacer row. Its only job is to make the row span all columns when the RecyclerView
 * uses a StaggeredGridLayoutManager; params from other layout managers are left untouched.
 */
package com.elvevel.android.ui.viewholder.common

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class SpaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    internal fun onBind() {
        val layoutParams: ViewGroup.LayoutParams = itemView.layoutParams
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
            itemView.layoutParams = layoutParams
        }
    }
}
