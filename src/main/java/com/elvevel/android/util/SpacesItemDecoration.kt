package com.elvevel.android.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Spreads [spacing] px around the cells of a staggered grid so that every gap equals spacing, as
 * utils/GridSpacingItemDecoration does; the column and the span count come from the grid itself,
 * and a full-span row counts as one column.
 */
class SpacesItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val params = view.layoutParams
        if (position < 0) {
            outRect.set(0, 0, 0, 0)
            return
        }
        var spanCount = 1
        var column = 0
        if (params is StaggeredGridLayoutManager.LayoutParams && !params.isFullSpan) {
            spanCount = (parent.layoutManager as StaggeredGridLayoutManager).spanCount
            column = params.spanIndex.coerceAtLeast(0)
        }
        outRect.left = spacing - column * spacing / spanCount
        outRect.right = (column + 1) * spacing / spanCount
        // only the first row gets top spacing: there each item's column equals its position
        outRect.top = if (position < spanCount && position == column) spacing else 0
        outRect.bottom = spacing
    }
}
