/*
 * Forwards an approve or reject tap on a join request row to the watch party activity, along with
 * that row's position.
 */
package com.elvevel.android.ui.main.adapter

import android.view.View
import com.elvevel.android.ui.main.view.activities.ActivityWatchPartyMovie

class WatchPartyRequestClickListener(
    private val userRequestJoinAdapter: UserRequestJoinAdapter,
    private val position: Int,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (action) {
            // Action 0 approves and any other value rejects. The adapter's context must be an
            // ActivityWatchPartyMovie.
            0 -> (userRequestJoinAdapter.context as ActivityWatchPartyMovie).also {
                it.approveMember(position, "APPROVED")
            }

            else -> (userRequestJoinAdapter.context as ActivityWatchPartyMovie).also {
                it.approveMember(position, "REJECTED")
            }
        }
    }
}
