/*
 * Turns the header response into header state and then starts the movie list load. A successful
 * response with data makes its first entry the header movie; an empty one hides the info, action
 * and content layouts. When the network is available, a new HomeViewModel replaces the fragment's
 * one, requests the list, and passes its list response and loading flag to
 * MovieListResponseHandler and MovieListVisibilityHandler. The header observers are removed at the
 * end whatever the outcome.
 */
package com.elvevel.android.ui.main.view.fragments

import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import com.elvevel.android.data.model.ModelHome
import com.elvevel.android.ui.main.viewmodel.HomeViewModel
import com.elvevel.android.utils.AndroidUtils
import retrofit2.Response

/** Handles the header response and then starts loading the movie list. */
internal class MovieHeaderResponseHandler(private val fragment: FragmentHome) : Function1<Response<ModelHome>, Unit> {
	override fun invoke(it: Response<ModelHome>) {
        // Captured before fragment.viewModel is replaced below, so the final removeObservers acts
        // on the view model that delivered this header rather than the new one.
        val headerViewModel = fragment.viewModel
      
            if (it.isSuccessful) {
                val model: ModelHome? = it.body()
                val vodList = model?.data
                // Only index 0 is used: with three movies returned, the first sets the header id,
                // search query, lastVideoId (from its poster URL) and currentVod.
                if (vodList != null && vodList.size > 0) {
                    fragment.headerVodId = vodList[0].id
                    fragment.searchQuery = vodList[0].title
                    fragment.lastVideoId = vodList[0].gallery.posterUrl
                    fragment.currentVod = vodList[0]
                    fragment.binding.contentBinding.posterImage.visibility = View.VISIBLE
                    fragment.binding.contentBinding.titleView.visibility = View.GONE
                } else {
                    fragment.binding.contentBinding.infoLayout.visibility = View.GONE
                    fragment.binding.contentBinding.actionLayout.visibility = View.GONE
                    fragment.binding.contentBinding.contentLayout.visibility = View.GONE
                }
                // Called after any header fields are set, and also when the header list is empty.
                fragment.observeMovies()

                // Offline, no list request is made and the no-internet state is shown instead.
                if (AndroidUtils.isNetworkAvailable(fragment.requireActivity())) {
                    try {
                        fragment.viewModel =
                            HomeViewModel(androidx.work.impl.constraints.controllers.e_2(1))
                        // The list starts empty here because MovieListResponseHandler appends to
                        // movieList without clearing it.
                        fragment.movieList = ArrayList()
                        fragment.movieList.clear()
                        fragment.viewModel.getMovieList(
                            fragment.headerXToken,
                            fragment.pageSize,
                            fragment.pageNumber,
                            fragment.categoryId,
                            fragment.isFreeUser
                        )
                        // Registered with viewLifecycleOwner, so delivery stops once the
                        // fragment's view is destroyed.
                        fragment.viewModel.movieListResponse.observe(
                            fragment.viewLifecycleOwner,
                            Observer(MovieListResponseHandler(fragment))
                        )
                        fragment.viewModel.isListLoading.observe(
                            fragment.viewLifecycleOwner,
                            Observer(MovieListVisibilityHandler(fragment))
                        )
                    } catch (e: Exception) {
                        // Any exception in the setup is only logged, and only when it has a
                        // message. The panel and scroll visibility below still change.
                        e.localizedMessage?.let { it1 -> Log.e("Err", it1) }
                    }
                    fragment.binding.rightPanel.visibility = View.GONE
                    fragment.binding.scrollContainer.visibility = View.VISIBLE
                } else {
                    fragment.showNoInternet()
                }
                // Runs in both the online and offline branches, but not for a failed response.
                fragment.updateVisibility()
            } else {
                fragment.showErrorState()
            }
        
        // Runs for success and failure alike, so the header response is handled once.
        headerViewModel.headerResponse.removeObservers(fragment)
    }
}
