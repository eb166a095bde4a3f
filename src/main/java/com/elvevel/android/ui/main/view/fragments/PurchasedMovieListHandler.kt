/*
 * Handles the first-page response for the purchased movie list. On success it rebuilds
 * fragment.movies from the page, installs a new MovieAdapter through setupMovieList, shows the
 * content or empty layout, hides the error layout and adds the movies to the adapter. On failure
 * it only stops the refresh indicator and leaves the layouts unchanged. In both cases observers on
 * movieListResponse are removed afterwards.
 */
package com.elvevel.android.ui.main.view.fragments

import android.util.Log
import android.view.View
import com.elvevel.android.data.model.GenresHome
import com.elvevel.android.data.model.ModelHome
import com.elvevel.android.data.model.VOD
import com.elvevel.android.ui.main.adapter.MovieAdapter
import kotlin.jvm.internal.Lambda
import retrofit2.Response

class PurchasedMovieListHandler(private val fragment: FragmentPurchased) : Lambda<Unit>(1), Function1<Response<ModelHome>, Unit> {
    override fun invoke(response: Response<ModelHome>) {
        if (response.isSuccessful) {
            fragment.binding.swipeRefreshLayout.isRefreshing = false
            val body = response.body()
            val data = body?.data.orEmpty()
            // loadThreshold takes the server total. A response without a body is treated as an
            // empty page with total 0.
            fragment.loadThreshold = body?.total ?: 0
            fragment.movies.clear()
            if (data.size > 0) {
                data.forEach { movie ->
                    val genreList: ArrayList<GenresHome> = arrayListOf()
                    movie.genres = genreList
                    fragment.movies.add(VOD(movie.id, movie.title, movie.type, movie.isFree, movie.freeUrl, movie.gallery, movie.genres))
                }
            }
            // Every successful response creates a new adapter. An exception during setup is logged
            // under the tag Err only when it has a message, and the steps below still run.
            try {
                fragment.adapterMovieList = MovieAdapter(fragment, fragment.requireContext())
                fragment.setupMovieList()
            } catch (ex: Exception) {
                ex.localizedMessage?.let { Log.e("Err", it) }
            }
            if (data.size > 0) {
                fragment.binding.layoutContent.visibility = View.VISIBLE
                fragment.binding.layoutEmpty.visibility = View.GONE
            } else {
                fragment.binding.layoutContent.visibility = View.GONE
                fragment.binding.layoutEmpty.visibility = View.VISIBLE
            }
            fragment.binding.layoutError.visibility = View.GONE
            // Items are added last, after visibility is set, and an empty page adds nothing.
            fragment.adapterMovieList.addItems(fragment.movies)
        } else {
            fragment.binding.swipeRefreshLayout.isRefreshing = false
        }
        fragment.viewModel.movieListResponse.removeObservers(fragment)
    }
}
