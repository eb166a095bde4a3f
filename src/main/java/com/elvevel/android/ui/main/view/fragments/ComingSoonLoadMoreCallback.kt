/*
 * Handles a next-page response for the coming soon list. It removes the trailing row, then either
 * appends the page's rows to the adapter's list or shows an error dialog. isMore is set to true in
 * both branches, and the method ends by calling i(fragment) on loadMoreResponse.
 */
package com.elvevel.android.ui.main.view.fragments

import com.elvevel.android.R
import com.elvevel.android.data.model.ComingSoonList
import com.elvevel.android.data.model.ModelComingSoon
import com.elvevel.android.utils.InfoDialog
import retrofit2.r0_2

class ComingSoonLoadMoreCallback(private val fragment: FragmentComingSoon) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        val resource = result as r0_2<*>
        fragment.apply {
            val data: ArrayList<ComingSoonList>?
            // Drop the loading row at the end of the list, whether the page came or not
            val currentList = adapterComingSoonList.dataList
            if (currentList.size > 0) {
                // The index passed to a.e is the new size, which is the position just removed; for
                // example, with 11 rows, index 10 is removed and 10 is passed. An empty list is
                // left as it is.
                currentList.removeAt(currentList.size - 1)
                adapterComingSoonList.a.e(currentList.size)
            }
            if (resource.a.c()) {

                data = (resource.b as ModelComingSoon?)?.data

                // Clearing first means that only this page's rows are appended.
                items.clear()
                val listSize = data?.size
                // A null body or data adds no rows, and neither does an empty page.
                if (listSize != null && listSize > 0) {
                    data!!.forEach {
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

                val adapter = adapterComingSoonList
                adapter.isMore = true
                val adapterList = adapter.dataList
                if (adapterList.size >= 0) {
                    val startSize = adapterList.size
                    adapterList.addAll(items)
                    val newSize = adapterList.size
                    // The start size and the new total are passed; for example, 10 rows plus 5 new
                    // ones gives c(10, null, 15).
                    adapter.a.c(startSize, null, newSize)
                }

            } else {

                // On failure loading is allowed again and a dialog shows.
                adapterComingSoonList.isMore = true
                // requireContext throws if the fragment is no longer attached.
                InfoDialog(
                    context = requireContext(),
                    title = getString(R.string.dialog_something_went_wrong_title),
                    message = getString(R.string.dialog_something_went_wrong_message),
                    okayButton = getString(R.string.dialog_btn_okay)
                ).show()
            }

            // This runs for both outcomes.
            viewModel.loadMoreResponse.i(fragment)
        }
    }
}
