package com.elvevel.android.ui.main.view.fragments

import com.elvevel.android.R
import com.elvevel.android.data.model.ModelHome
import com.elvevel.android.data.model.VOD
import com.elvevel.android.utils.InfoDialog
import retrofit2.Response

/**
 * Handles later pages. Items are appended to the adapter, so earlier pages stay in the list.
 */
internal class WatchPartyLoadMoreObserver(private val watchParty: FragmentWatchParty) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        if ((event as Response<*>).isSuccessful) {
            // The loading item is removed before the new page is appended after it.
            watchParty.adapterMovieList.removeLoadingItem()
            val data = (event.body() as ModelHome?)?.data.orEmpty()
            // movies holds only this page, and the adapter keeps the earlier ones. An empty page,
            // or a null body or data, appends nothing but still sets isLoading.
            watchParty.movies.clear()
            if (data.size > 0) {
               for (event in data) {
                    event.genres = ArrayList()
                    watchParty.movies.add(VOD(event.id, event.title, event.type, event.isFree, event.freeUrl, event.gallery, event.genres))
                }
            }
            watchParty.adapterMovieList.isLoading = true
            watchParty.adapterMovieList.appendItems(watchParty.movies)
        } else {
            // A failed response removes the loading item, re-enables loading and shows a dialog.
            watchParty.adapterMovieList.removeLoadingItem()
            watchParty.adapterMovieList.isLoading = true
            InfoDialog(watchParty.requireContext(), watchParty.getString(R.string.dialog_something_went_wrong_title), watchParty.getString(R.string.dialog_something_went_wrong_message), watchParty.getString(R.string.dialog_btn_okay)).show()
        }
        watchParty.viewModel.moreWatchPartyList.i(watchParty)
    }
}
