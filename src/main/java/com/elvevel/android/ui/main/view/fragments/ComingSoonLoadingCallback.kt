/*
 * Switches between the recycler and the empty-state container on a Boolean loading signal. Any
 * other result type makes the cast throw.
 */
package com.elvevel.android.ui.main.view.fragments

import android.view.View

class ComingSoonLoadingCallback(private val fragment: FragmentComingSoon) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        fragment.apply {
            when (result as Boolean) {
                true -> {
                    // While swipeRefreshLayout.G is true, a true signal leaves both views as they
                    // are.
                    if (!binding.swipeRefreshLayout.G) {
                        binding.rvListComingSoon.visibility = View.GONE
                        binding.layoutEmptyStateContainer.llContainerEmpty.visibility = View.VISIBLE
                    }
                }
                false -> {
                    binding.rvListComingSoon.visibility = View.VISIBLE
                    binding.layoutEmptyStateContainer.llContainerEmpty.visibility = View.GONE
                }
            }
        }
    }
}
