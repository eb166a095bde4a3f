/*
 * Handles one load-more response for the purchased movie list. In both outcomes the adapter's last
 * item is removed and load-more is enabled again. On success the new page goes to addMoreItems; on
 * failure an error dialog is shown. Observers on loadMoreResponse are then removed, so one
 * response is handled for each registration.
 */
package com.elvevel.android.ui.main.view.fragments

import com.elvevel.android.R
import com.elvevel.android.data.model.GenresHome
import com.elvevel.android.data.model.ModelHome
import com.elvevel.android.data.model.VOD
import com.elvevel.android.utils.InfoDialog
import kotlin.jvm.internal.Lambda
import retrofit2.Response

class PurchasedLoadMoreHandler(private val fragment: FragmentPurchased) : Lambda<Unit>(1), Function1<Response<ModelHome>, Unit> {
    override fun invoke(response: Response<ModelHome>) {
        if (response.isSuccessful) {
            fragment.adapterMovieList.removeLastItem()
            val data = response.body()?.data.orEmpty()
            // movies is cleared, so only this page reaches addMoreItems. A null body or data is
            // treated as an empty page.
            fragment.movies.clear()
            if (data.size > 0) {
                data.forEach { movie ->
                    val genreList: ArrayList<GenresHome> = arrayListOf()
                    movie.genres = genreList
                    fragment.movies.add(VOD(movie.id, movie.title, movie.type, movie.isFree, movie.freeUrl, movie.gallery, movie.genres))
                }
            }
            fragment.adapterMovieList.apply {
                this.isLoadMoreEnabled = true
                this.addMoreItems(fragment.movies)
            }
        } else {
            fragment.adapterMovieList.removeLastItem()
            fragment.adapterMovieList.isLoadMoreEnabled = true
            InfoDialog(
                fragment.requireContext(),
                fragment.getString(R.string.dialog_something_went_wrong_title),
                fragment.getString(R.string.dialog_something_went_wrong_message),
                fragment.getString(R.string.dialog_btn_okay)
            ).show()
        }
        fragment.viewModel.loadMoreResponse.removeObservers(fragment)
    }
}
