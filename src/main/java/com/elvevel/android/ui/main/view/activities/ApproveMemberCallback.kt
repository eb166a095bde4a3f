/*
 * Reacts to the outcome of approving user uid's join request. On success it copies that user from
 * the request adapter into the shared static member list, removes them from the adapter, refreshes
 * the count and section visibility, then posts an ActivityTaskRunnable with status to the UI
 * thread. On failure it posts a WatchPartyRunnable instead.
 */
package com.elvevel.android.ui.main.view.activities

class ApproveMemberCallback(
    private val activityWatchPartyMovie: ActivityWatchPartyMovie,
    private val uid: Int,
    private val status: String
) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {

        if (success) {
            // Cari user dalam member-req-list
            val memberFound = activityWatchPartyMovie.adapterUserJoin.members.find { member ->
                member != null && member.userId == uid
            }

            // Add the approved user to the active member list
            if (memberFound != null) {
                // The lookup runs before removeMember below, while the entry is still in
                // adapterUserJoin.
                ActivityWatchPartyMovie.members.add(memberFound)
            }

            // Remove dari adapter member-req-list
            activityWatchPartyMovie.adapterUserJoin.removeMember(uid)

            activityWatchPartyMovie.updateRequestCount()
            activityWatchPartyMovie.updateSectionVisibility()

            activityWatchPartyMovie.runOnUiThread(
                ActivityTaskRunnable(
                    status,
                    0,
                    activityWatchPartyMovie
                )
            )

        } else {
            activityWatchPartyMovie.runOnUiThread(WatchPartyRunnable(activityWatchPartyMovie, 0))
        }
    }
}
