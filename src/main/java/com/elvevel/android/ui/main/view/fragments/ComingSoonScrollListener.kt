/*
 * Connects pull-to-refresh and scroll callbacks to FragmentComingSoon. onRefresh resets offset to
 * 0, shows the scroll container, hides the clipping layout and reloads. d posts one load-more
 * request when the layout manager's v() reaches the last adapter index, the network is available
 * and the adapter still has more to load.
 */
package com.elvevel.android.ui.main.view.fragments

import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.core.widget.k_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvevel.android.utils.AndroidUtils
import refresh.RefreshListener

class ComingSoonScrollListener(val fragment: FragmentComingSoon) : RefreshListener, k_2 {

    override fun onRefresh() {
        fragment.apply {
            offset = 0
            (binding.customCacheKey as NestedScrollView).visibility = View.VISIBLE
            (binding.clippingConfig.rootLayout as LinearLayout).visibility = View.GONE
            loadComingSoon()
        }
    }

    override fun d(
        v: NestedScrollView,
        scrollY: Int,
    ) {
        fragment.apply {
            if (((binding.tag as RecyclerView).layoutManager as LinearLayoutManager).v() >= adapterComingSoonList.items.size - 1) {
                if (AndroidUtils.isNetworkAvailable(requireActivity())) {
                    if (adapterComingSoonList.hasMore) {
                        // hasMore is cleared before the post, so later scroll events skip the
                        // request until something sets it again.
                        adapterComingSoonList.hasMore = false
                        Handler().post(adapterComingSoonList.onLoadMoreRunnable())
                    }
                }
            }
        }
    }
}
