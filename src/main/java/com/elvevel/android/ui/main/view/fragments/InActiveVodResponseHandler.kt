package com.elvevel.android.ui.main.view.fragments

import com.elvevel.android.data.model.ModelInActiveVOD
import retrofit2.Response

internal class InActiveVodResponseHandler(
    private val fragment: FragmentDownloaded
) : Function1<Response<ModelInActiveVOD>, Unit> {
    /**
     * Runs once: the observer is removed after the first response, whether it succeeded or failed.
     */
    override fun invoke(it: Response<ModelInActiveVOD>) {
        if (it.isSuccessful) {
            val inActiveVodData = it.body()
            // A successful response with no body or no data skips the ids and the filter, and
            // sets up the adapter as the error path does.
            inActiveVodData?.data?.let { ids ->
                fragment.inactiveVideoIds = ids

                fragment.viewModelMovie.filterMovieById(
                    fragment.requireContext(),
                    fragment.viewLifecycleOwner,
                    fragment.inactiveVideoIds
                )

                fragment.runOnUi(AdapterSetupAction(fragment))
            } ?: fragment.runOnUi(AdapterSetupAction(fragment))
        } else {
            fragment.runOnUi(AdapterSetupAction(fragment))
        }
        fragment.viewModelDownloaded.inActiveVodResponse.removeObservers(fragment)
    }
}
