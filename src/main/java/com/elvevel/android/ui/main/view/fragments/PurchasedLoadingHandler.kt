/*
 * Updates the purchased screen as the loading flag changes. While loading, unless a swipe refresh
 * is running, the list is hidden and the loading container is shown. When loading ends, the
 * refresh indicator is stopped and either the list or the empty layout is shown.
 */
package com.elvevel.android.ui.main.view.fragments

import android.view.View
import kotlin.jvm.internal.Lambda

class PurchasedLoadingHandler(private val fragment: FragmentPurchased) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(isLoading: Boolean) {
        if (isLoading) {
            if (!fragment.binding.swipeRefreshLayout.isRefreshing) {
                fragment.binding.recyclerView.visibility = View.GONE
                fragment.binding.layoutLoading.loadingContainer.visibility = View.VISIBLE
            }
        } else {
            fragment.binding.swipeRefreshLayout.isRefreshing = false
            // The choice reads fragment.movies at this moment, so it depends on the list handler
            // having filled it first.
            if (fragment.movies.size > 0) {
                fragment.binding.recyclerView.visibility = View.VISIBLE
                fragment.binding.layoutEmpty.visibility = View.GONE
            } else {
                fragment.binding.recyclerView.visibility = View.GONE
                fragment.binding.layoutEmpty.visibility = View.VISIBLE
            }
            fragment.binding.layoutLoading.loadingContainer.visibility = View.GONE
        }
    }
}
