/*
 * Binds a loading row for a RecyclerView: a progress bar, plus an aspect-ratio image that is shown
 * only for the new-movie page. Whenever the list uses a staggered grid, the row is made to span
 * every column. onBind changes the existing layout params objects and assigns them back to the
 * views.
 */
package com.elvevel.android.ui.viewholder.common

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.elvevel.android.R
import com.elvevel.android.util.AspectRatioImageView
import com.elvevel.android.util.view.hide
import com.elvevel.android.util.view.show

class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val aspectRatioLoading = itemView.findViewById<AspectRatioImageView>(R.id.aspectRatioLoading)
    private val pbLoading = itemView.findViewById<ProgressBar>(R.id.pbLoading)

    internal fun onBind(context: Context, isNewMoviePage: Boolean? = false) {
        // Both null and false take the else branch, so only an explicit true shows the image and
        // moves the progress bar.
        if (isNewMoviePage == true) {
            aspectRatioLoading.show()
            val loadingProgressLayoutParams = pbLoading.layoutParams as FrameLayout.LayoutParams
            val loadingAspectRatioLayoutParams = aspectRatioLoading.layoutParams as FrameLayout.LayoutParams

            loadingProgressLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
            loadingAspectRatioLayoutParams.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.dimen_35dp)

            // Assigning layoutParams back to the view requests a new layout pass, which changing
            // the fields alone does not do.
            aspectRatioLoading.layoutParams = loadingAspectRatioLayoutParams
            pbLoading.layoutParams = loadingProgressLayoutParams
        } else {
            aspectRatioLoading.hide()
        }

        val layoutParams: ViewGroup.LayoutParams = itemView.layoutParams
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
            itemView.layoutParams = layoutParams
        }
    }
}
