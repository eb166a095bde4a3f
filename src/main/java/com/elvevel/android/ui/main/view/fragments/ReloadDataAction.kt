/*
 * Ends a reload by clearing the shared DownloadState.isReloading flag, then shows the uuid
 * RecyclerView if the adapter holds videos, else the version layout.
 */
package com.elvevel.android.ui.main.view.fragments

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import download.DownloadState

internal class ReloadDataAction(
    private val fragment: FragmentDownloaded
) : Function0<Unit> {
    override fun invoke() {
        // Cleared first, so the flag resets whichever view is shown.
        DownloadState.isReloading = false
        if (fragment.downloadedVideoAdapter.videos.size > 0) {
            (fragment.binding.uuid as RecyclerView).setVisibility(View.VISIBLE)
            (fragment.binding.version as RelativeLayout).setVisibility(View.GONE)
        } else {
            (fragment.binding.uuid as RecyclerView).setVisibility(View.GONE)
            (fragment.binding.version as RelativeLayout).setVisibility(View.VISIBLE)
        }
    }
}
