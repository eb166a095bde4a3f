/*
 * Switches the notification screen between its loading layout and the RecyclerView as the loading
 * flag changes. While a swipe refresh is running, the list is left as it is, because the refresh
 * layout shows its own indicator.
 */
package com.elvevel.android.ui.main.view.fragments

import android.view.View
import kotlin.jvm.internal.Lambda

class NotificationLoadingHandler(private val fragment: FragmentNotification) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(isLoading: Boolean) {
        if (isLoading) {
            if (!fragment.binding.swipeRefreshLayout.isRefreshing) {
                fragment.binding.recyclerView.visibility = View.GONE
                fragment.binding.layoutLoading.root.visibility = View.VISIBLE
            }
        } else {
            fragment.binding.recyclerView.visibility = View.VISIBLE
            fragment.binding.layoutLoading.root.visibility = View.GONE
        }
    }
}
