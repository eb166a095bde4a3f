/*
 * Builds the first page of the movie list from a response. On success, it copies each entry into
 * fragment.movieList, builds a new MovieAdapter and recycler, fills it, and binds the header
 * movie. A failed status shows the error state. List response observers are removed in both cases.
 */
package com.elvevel.android.ui.main.view.fragments

import android.util.Log
import com.elvevel.android.data.model.ModelHome
import com.elvevel.android.data.model.VOD
import com.elvevel.android.ui.main.adapter.MovieAdapter
import retrofit2.Response

/** Fills the movie list from the response and binds the header movie. */
internal class MovieListResponseHandler(private val fragment: FragmentHome) : Function1<Response<ModelHome>, Unit> {
	override fun invoke(it: Response<ModelHome>) {
      
            if (it.isSuccessful) {
                val model: ModelHome? = it.body()
                val vodList = model?.data.orEmpty()
                // The response total becomes the fragment's loadThreshold; a null body is treated
                // as an empty page with total 0.
                fragment.loadThreshold = model?.total ?: 0
                if (vodList.size > 0) {
                    // Each entry is copied field by field into a new VOD and appended to whatever
                    // movieList already holds.
                    for (i in 0 until vodList.size) {
                        fragment.movieList.add(
                            VOD(
                                id = vodList[i].id,
                                title = vodList[i].title,
                                type = vodList[i].type,
                                isFree = vodList[i].isFree,
                                freeUrl = vodList[i].freeUrl,
                                gallery = vodList[i].gallery,
                                genres = vodList[i].genres
                            )
                        )
                    }
                }

                // Setup failures are logged only when the exception has a message, and the code
                // below still runs.
                try {
                    fragment.adapterMovieList = MovieAdapter(fragment, fragment.requireContext())
                    fragment.binding.recyclerView.isNestedScrollingEnabled = false
                    fragment.setupMovieRecycler()
                } catch (e: java.lang.Exception) {
                    e.localizedMessage?.let { it2 -> Log.e("Err", it2) }
                }

                fragment.adapterMovieList.addAll(fragment.movieList)

                // The header movie from the header response takes priority. With no header movie
                // and a list [A, B], A becomes currentVod and is bound. With no header movie and
                // an empty list, nothing is bound.
                val v = fragment.currentVod ?: fragment.movieList.firstOrNull()
                fragment.currentVod = v
                if (v != null) {
                    fragment.bindHeader(v)
                }
            } else {
                fragment.showErrorState()
            }
        
        fragment.viewModel.movieListResponse.removeObservers(fragment)
    }
}
