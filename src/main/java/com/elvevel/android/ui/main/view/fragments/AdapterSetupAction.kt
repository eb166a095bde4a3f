/*
 * Run via runOnUi after the inactive-VOD response, it shows the list or its empty-state layout,
 * then gives the adapter the movie view model and sets up the RecyclerView.
 */
package com.elvevel.android.ui.main.view.fragments

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

internal class AdapterSetupAction(
    private val fragment: FragmentDownloaded
) : Function0<Unit> {
    override fun invoke() {
        // Exactly one of the uuid RecyclerView and the version layout is visible, chosen by
        // whether the adapter holds any videos.
        if (fragment.downloadedVideoAdapter.videos.size > 0) {
            (fragment.binding.uuid as RecyclerView).setVisibility(View.VISIBLE)
            (fragment.binding.version as RelativeLayout).setVisibility(View.GONE)
        } else {
            (fragment.binding.uuid as RecyclerView).setVisibility(View.GONE)
            (fragment.binding.version as RelativeLayout).setVisibility(View.VISIBLE)
        }
        // Assigned before notifyDataSetChanged so that rebinding rows use it.
        fragment.downloadedVideoAdapter.viewModel = fragment.viewModelMovie
        fragment.downloadedVideoAdapter.notifyDataSetChanged()

        val itemAnimator = (fragment.binding.uuid as RecyclerView).itemAnimator
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        (fragment.binding.uuid as RecyclerView).layoutManager =
            LinearLayoutManager(fragment.context)
    }
}
