/*
 * Handles the first-page response for the coming soon screen. On success it copies the page into
 * fragment.items, builds a fresh adapter and layout manager, fills the adapter, and shows either
 * the list or llOtherScreens depending on whether the page had rows. On failure it shows the error
 * panel with a retry button. Both paths stop the refresh spinner and end by calling i(fragment) on
 * comingSoonListResponse.
 */
package com.elvevel.android.ui.main.view.fragments

import android.graphics.Typeface
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvevel.android.R
import com.elvevel.android.data.model.ComingSoonList
import com.elvevel.android.data.model.ModelComingSoon
import com.elvevel.android.ui.main.adapter.ComingSoonAdapter
import retrofit2.r0_2

class ComingSoonListResponseCallback(private val fragment: FragmentComingSoon) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        // Any result that is not an r0_2 throws ClassCastException here.
        val resource = result as r0_2<*>
        fragment.apply {

            // The outcome of resource.a.c() alone chooses between the list branch and the error
            // branch.
            if (resource.a.c()) {

                binding.swipeRefreshLayout.isRefreshing = false
                val modelComingSoon = resource.b as ModelComingSoon?
                val nestedData = modelComingSoon?.data.orEmpty()
                // A null body or a null total gives a count of 0.
                totalCount = modelComingSoon?.total ?: 0
                // Clearing first keeps rows from an earlier load out of this page.
                items.clear()
                // nestedData is empty when the body or its data list is null.
                if (nestedData.isNotEmpty()) {
                    nestedData.forEach {
                        items.add(
                            ComingSoonList(
                                id = it.id,
                                title = it.title,
                                description = it.description,
                                imageUrl = it.imageUrl,
                                pushedAt = it.pushedAt,
                                releasedAt = it.releasedAt,
                                vodGenres = it.vodGenres,
                                watchId = ""
                            )
                        )
                    }
                }

                // A failure while building the adapter or attaching it is logged under the tag
                // "Err" and the method carries on. Nothing is logged when localizedMessage is
                // null.
                try {
                    // A new adapter on every success drops the rows the previous adapter held.
                    adapterComingSoonList = ComingSoonAdapter(fragment, requireContext())

                    binding.rvListComingSoon.layoutManager = LinearLayoutManager(context)
                    binding.rvListComingSoon.adapter = adapterComingSoonList
                    adapterComingSoonList.d()
                    binding.nsContainer.setOnScrollChangeListener(ComingSoonScrollListener(fragment))
                } catch (e: Exception) {
                    e.localizedMessage?.let { Log.e("Err", it) }
                }


                // For example, an empty page hides nsContainer and shows llOtherScreens.
                if (nestedData.size > 0) {
                    binding.nsContainer.visibility = View.VISIBLE
                    binding.llOtherScreens.visibility = View.GONE
                } else {
                    binding.nsContainer.visibility = View.GONE
                    binding.llOtherScreens.visibility = View.VISIBLE
                }

                binding.llContainer.visibility = View.GONE
                // The rows are added only after the new adapter is attached, and d() is then
                // called a second time.
                adapterComingSoonList.dataList.addAll(items)
                adapterComingSoonList.d()

            } else {

                // On failure the error panel replaces the list, and the empty-state container is
                // hidden so that it does not show at the same time.
                binding.swipeRefreshLayout.isRefreshing = false
                binding.llContainer.visibility = View.VISIBLE
                binding.nsContainer.visibility = View.GONE
                binding.tvTitle1.visibility = View.VISIBLE
                binding.tvMessage.typeface = Typeface.DEFAULT
                binding.tvMessage.setText(R.string.dialog_something_went_wrong_message)
                binding.ivStatus.setImageDrawable(requireContext().getDrawable(R.drawable.ic_something_wrong))
                binding.layoutEmptyStateContainer.llContainerEmpty.visibility = View.GONE
                // The retry listener is created with the fragment and 0.
                binding.btnTryAgain.setOnClickListener(RetryClickListener(fragment, 0))
            }
            // This runs for both outcomes.
            viewModel.comingSoonListResponse.i(fragment)
        }
    }
}
