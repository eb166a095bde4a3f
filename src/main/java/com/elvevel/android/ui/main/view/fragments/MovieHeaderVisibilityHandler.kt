/*
 * Drives the loading UI from the header loading flag.
 */
package com.elvevel.android.ui.main.view.fragments

import android.view.View

/** Shows the loading container while the header is loading. */
internal class MovieHeaderVisibilityHandler(private val fragment: FragmentHome) : Function1<Boolean, Unit> {
	override fun invoke(it: Boolean) {
      
            // Only true is acted on: the header and list are hidden behind the loading container.
            // False leaves every view as it is.
            if (it) {
                fragment.binding.contentBinding.headerLayout.visibility = View.GONE
                fragment.binding.recyclerView.visibility = View.GONE
                fragment.binding.toolbarBinding.loadingContainer.visibility = View.VISIBLE
            }
        
    }
}
