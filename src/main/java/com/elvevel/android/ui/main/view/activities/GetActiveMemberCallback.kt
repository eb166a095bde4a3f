/*
 * Handles the active-member response. When the response succeeds and carries a data list, it
 * replaces the shared static member list. It then renames each watch-party adapter entry whose
 * name contains "Guest" to the full name of the member with the same userId, notifying only that
 * row.
 */
package com.elvevel.android.ui.main.view.activities

import com.elvevel.android.data.model.ModelPendingMember
import retrofit2.Response

class GetActiveMemberCallback(
    private val activityWatchPartyMovie: ActivityWatchPartyMovie
) : Function1<Response<ModelPendingMember>, Unit> {
    override fun invoke(response: Response<ModelPendingMember>) {

        if (!response.isSuccessful) return

        // A missing body or null data stops here without touching the stored list.
        val memberList = response.body()?.data ?: return

        // Store the active member list
        ActivityWatchPartyMovie.members = memberList

        // Update GUEST in adapter
        val watchPartyAdapter = activityWatchPartyMovie.adapterWatchParty

        val regex = "Guest"
        watchPartyAdapter.members.forEach { adapterMember ->
            if (adapterMember.fullName.contains(regex)) {
                val fullName =
                    memberList.firstOrNull { it.userId == adapterMember.userId }
                if (fullName != null) {
                    adapterMember.fullName = fullName.fullName

                    val index = watchPartyAdapter.members.indexOf(adapterMember)
                    watchPartyAdapter.notifyItemChanged(index, adapterMember)
                }
            }
        }
    }
}
