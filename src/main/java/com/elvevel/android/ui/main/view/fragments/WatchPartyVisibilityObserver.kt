/*
 * Reacts to a Boolean flag for FragmentWatchParty. true shows the content layout in place of the
 * item list. false stops the refresh spinner, hides the content layout and shows either the list
 * or the loading overlay, depending on whether movies is empty.
 */
package com.elvevel.android.ui.main.view.fragments

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

internal class WatchPartyVisibilityObserver(private val watchParty: FragmentWatchParty) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        if (event as Boolean) {
            // When refreshLayout's G is true, this branch changes no views.
            if (!watchParty.binding.refreshLayout.G) {
                watchParty.binding.itemList.visibility=View.GONE
                (watchParty.binding.contentBinding.rootLayout as ConstraintLayout).visibility = View.VISIBLE
            }
        } else {
            watchParty.binding.refreshLayout.isRefreshing = false
            if (watchParty.movies.size > 0) {
                watchParty.binding.itemList.visibility=View.VISIBLE
            watchParty.binding.loadingOverlay.visibility=View.GONE
            } else{
                watchParty.binding.itemList.visibility = View.GONE
                watchParty.binding.loadingOverlay.visibility = View.VISIBLE
            }
            (watchParty.binding.contentBinding.rootLayout as ConstraintLayout).visibility=View.GONE
        }
    }
}
