/*
 * Rebuilds the join-request list from the pending-member response. On a successful response it
 * empties adapterUserJoin, converts each returned entry into a ModelWatchPartyMember, appends them
 * all and then refreshes the request count and section visibility. An unsuccessful response leaves
 * everything unchanged.
 */
package com.elvevel.android.ui.main.view.activities

import com.elvevel.android.data.model.ModelPendingMember
import com.elvevel.android.data.model.ModelWatchPartyMember
import defaults.AvatarDefaults
import retrofit2.Response

class GetPendingMemberCallback(
    private val activityWatchPartyMovie: ActivityWatchPartyMovie
) : Function1<Response<ModelPendingMember>, Unit> {

    override fun invoke(response: Response<ModelPendingMember>) {

        if (response.isSuccessful) {

            // Reset adapter
            activityWatchPartyMovie.adapterUserJoin.apply {
                // The list is cleared before the body is read, so a successful response with no
                // body or null data leaves the request list empty.
                members.clear()
                notifyDataSetChanged()
            }

            // Store response in a list
            val currentList = ArrayList<ModelWatchPartyMember>()
            response.body()?.data?.forEach { data ->
                // Fall back to a random default image when the member has none
                val imageUrl = data.imageUrl.ifEmpty {
                    // An empty imageUrl gets a random pick from AvatarDefaults.imageUrls, so the
                    // avatar can differ on each reload.
                    AvatarDefaults.imageUrls.random()
                }
                currentList.add(
                    ModelWatchPartyMember(
                        data.userId,
                        imageUrl,
                        data.fullName,
                        data.type,
                        data.isMute,
                        data.volume,
                    )
                )
            }

            // Pass updated list to the adapter
            activityWatchPartyMovie.adapterUserJoin.apply {
                members.addAll(currentList)
                notifyDataSetChanged()
            }

            activityWatchPartyMovie.updateRequestCount()
            activityWatchPartyMovie.updateSectionVisibility()
        }
    }
}
