/*
 * Handles the first page of the watch party list. On success it rebuilds movies from the response,
 * recreates the adapter and shows the list or the loading overlay depending on whether the page
 * had items. It then adds movies to the adapter. In every case it ends by calling i on
 * moreMovieList with the fragment.
 */
package com.elvevel.android.ui.main.view.fragments

import android.util.Log
import android.view.View
import com.elvevel.android.data.model.ModelHome
import com.elvevel.android.data.model.VOD
import com.elvevel.android.ui.main.adapter.MovieAdapter
import retrofit2.Response

/**
 * Expects a Retrofit Response whose body is a ModelHome. Any other event type fails the cast, and
 * a successful response with a null body or null data is treated as an empty page.
 */
internal class WatchPartyListObserver(private val watchParty: FragmentWatchParty) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        if ((event as Response<*>).isSuccessful) {
            watchParty.binding.refreshLayout.isRefreshing = false
            val body = event.body() as ModelHome?
            val data = body?.data.orEmpty()
            // spanCount takes the response total, or 0 when the body is null.
            watchParty.spanCount = body?.total ?: 0
            watchParty.movies.clear()
            for (event in data) {
                // Each copy gets a fresh empty genres list, so no VOD keeps the genres from the
                // response.
                event.genres = ArrayList()
                watchParty.movies.add(VOD(event.id, event.title, event.type, event.isFree, event.freeUrl, event.gallery, event.genres))
            }
            // If creating the adapter or setupRecycler throws, the error is only logged. addAll
            // below then runs on whatever adapterMovieList already held.
            try {
                watchParty.adapterMovieList = MovieAdapter(watchParty, watchParty.requireContext())
                watchParty.setupRecycler()
            } catch (e: Exception) {
                e.localizedMessage?.let { Log.e("Err", it) }
            }
            if (data.size>0) {
                watchParty.binding.scrollView.visibility=View.VISIBLE
                watchParty.binding.loadingOverlay.visibility=View.GONE
            } else{
                watchParty.binding.scrollView.visibility = View.GONE
                watchParty.binding.loadingOverlay.visibility = View.VISIBLE
            }
            watchParty.binding.errorPanel.visibility=View.GONE
            watchParty.adapterMovieList.addAll(watchParty.movies)
        } else {
            watchParty.binding.refreshLayout.isRefreshing = false
        }
        watchParty.viewModel.moreMovieList.i(watchParty)
    }
}
