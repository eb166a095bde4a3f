/*
 * Shows the list, or the empty state, once the list loading flag turns false.
 */
package com.elvevel.android.ui.main.view.fragments

import android.view.View

/** Once the list has loaded, shows either the list or the empty state. */
internal class MovieListVisibilityHandler(private val fragment: FragmentHome) : Function1<Boolean, Unit> {
	override fun invoke(it: Boolean) {
      
            // True does nothing here. The header loading UI is handled by
            // MovieHeaderVisibilityHandler.
            if (!it) {
                fragment.binding.contentBinding.headerLayout.visibility = View.VISIBLE
                fragment.binding.recyclerView.visibility = View.VISIBLE
                fragment.binding.toolbarBinding.loadingContainer.visibility = View.GONE

                // movieList is read as it stands when the flag turns false. With zero movies, only
                // the empty container stays visible, because this branch overrides the header and
                // list made visible above.
                if (fragment.movieList.isEmpty()) {
                    fragment.binding.emptyContainer.visibility = View.VISIBLE
                    fragment.binding.contentBinding.headerLayout.visibility = View.GONE
                    fragment.binding.recyclerView.visibility = View.GONE
                } else {
                    fragment.binding.emptyContainer.visibility = View.GONE
                    fragment.binding.contentBinding.headerLayout.visibility = View.VISIBLE
                    fragment.binding.recyclerView.visibility = View.VISIBLE
                }
            }
        
    }
}
