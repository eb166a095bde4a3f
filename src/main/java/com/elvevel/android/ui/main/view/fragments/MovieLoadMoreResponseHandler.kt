package com.elvevel.android.ui.main.view.fragments

import com.elvevel.android.R
import com.elvevel.android.data.model.ModelHome
import com.elvevel.android.data.model.VOD
import com.elvevel.android.utils.InfoDialog
import retrofit2.Response

/** Appends the next page of movies to the adapter, or shows an error dialog. */
internal class MovieLoadMoreResponseHandler(private val fragment: FragmentHome) : Function1<Response<ModelHome>, Unit> {
	override fun invoke(it: Response<ModelHome>) {
      
            if (it.isSuccessful) {
                // The loading row is removed before the new page is appended.
                fragment.adapterMovieList.removeLoadingItem()
                val model: ModelHome? = it.body()
                val vodList = model?.data.orEmpty()

                // movieList is reused for this page only, so it holds just the new entries, not
                // every loaded movie. A null body or data is treated as an empty page.
                fragment.movieList.clear()
                if (vodList.size > 0) {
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

                fragment.adapterMovieList.isLoading = true
                fragment.adapterMovieList.appendItems(fragment.movieList)
            } else {
                // A failed status removes the loading row, re-enables loading and shows a dialog.
                fragment.adapterMovieList.removeLoadingItem()
                fragment.adapterMovieList.isLoading = true
                val dialog = InfoDialog(
                    fragment.requireContext(),
                    fragment.getString(R.string.dialog_something_went_wrong_title),
                    fragment.getString(R.string.dialog_something_went_wrong_message),
                    fragment.getString(R.string.dialog_btn_okay)
                )
                dialog.show()
            }
        
        // Observers registered with the fragment as owner are removed after each response, whether
        // it succeeded or not.
        fragment.viewModel.loadMoreResponse.removeObservers(fragment)
    }
}
