/*
 * Shows the uuid RecyclerView when the adapter holds videos and the version layout otherwise;
 * DownloadBroadcastReceiver runs it right after clearing that list.
 */
package com.elvevel.android.ui.main.view.fragments

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView

internal class ReceiverRefreshAction(
    private val fragment: FragmentDownloaded
) : Function0<Unit> {
    override fun invoke() {
        // Exactly one of the two views ends up visible.
        if (fragment.downloadedVideoAdapter.videos.size > 0) {
            (fragment.binding.uuid as RecyclerView).setVisibility(View.VISIBLE)
            (fragment.binding.version as RelativeLayout).setVisibility(View.GONE)
        } else {
            (fragment.binding.uuid as RecyclerView).setVisibility(View.GONE)
            (fragment.binding.version as RelativeLayout).setVisibility(View.VISIBLE)
        }
    }
}
