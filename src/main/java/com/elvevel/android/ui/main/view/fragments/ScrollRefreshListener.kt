/*
 * Drives refresh and paging for NotificationFragment. a resets page to 0, shows customCacheKey,
 * hides the clipping container and reloads notifications. d checks how far the list has scrolled
 * and, near the end and when online, posts work for the adapter.
 */
package com.elvevel.android.ui.main.view.fragments

import android.os.Handler
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvevel.android.utils.AndroidUtils

class ScrollRefreshListener(val fragment: NotificationFragment) : u1.j_2, androidx.core.widget.k_2 {

    override fun a() {
        fragment.page = 0
        fragment.binding.customCacheKey.visibility = View.VISIBLE
        fragment.binding.clippingConfig.container.visibility = View.GONE
        fragment.loadNotifications()
    }

    override fun d(v: NestedScrollView, scrollY: Int) {
        val layoutManager = fragment.binding.tag.layoutManager as LinearLayoutManager
        val visibleItemCount = layoutManager.v()
        val totalItemCount = fragment.adapterNotificationList.items.size
        // This returns early until v() reaches the item count minus one. For example, 8 against 10
        // items gives 8 < 9.
        if (visibleItemCount < totalItemCount - 1) {
            return
        }
        if (AndroidUtils.isNetworkAvailable(fragment.requireActivity())) {
            val adapter = fragment.adapterNotificationList
            // The loading flag is cleared before posting, so further scroll events do nothing
            // until something sets it back to true.
            if (adapter.loading) {
                adapter.loading = false
                Handler().post(androidx.activity.d_2(16, adapter))
            }
        }
    }
}
