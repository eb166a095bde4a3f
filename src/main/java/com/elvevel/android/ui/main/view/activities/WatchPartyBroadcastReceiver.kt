/*
 * Routes watch-party broadcasts to the activity by intent action. ANSWER triggers back navigation,
 * and DECLINE emits wp-config-req on the socket. WP_ACTION is handled only when its watchPartyId
 * extra matches the activity's current party. The type extra then decides how the join-request
 * list and prompt change, and the request count and section visibility are refreshed afterwards
 * for every type, including a null or unknown one.
 */
package com.elvevel.android.ui.main.view.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.elvevel.android.data.model.ModelWatchPartyMember
import com.google.gson.Gson

class WatchPartyBroadcastReceiver(private val activityWatchPartyMovie: ActivityWatchPartyMovie) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        when (intent.action) {

            "ANSWER" -> {
                activityWatchPartyMovie.onBackPressed()
            }

            "DECLINE" -> {
                activityWatchPartyMovie.socket.emit(null, "wp-config-req")
            }

            "WP_ACTION" -> {
                // Expects a numeric string; toInt() throws on anything else, including the "null"
                // text produced when the extra is missing.
                val expectedId = intent.getStringExtra("watchPartyId").toString().toInt()
                if (ActivityWatchPartyMovie.watchPartyId != null && expectedId == ActivityWatchPartyMovie.watchPartyId) {
                    val memberJson = intent.getStringExtra("member")
                    // The member is decoded before type is checked, so it is parsed even for types
                    // that never use it.
                    val member = Gson().fromJson(
                        memberJson,
                        ModelWatchPartyMember::class.java
                    )
                    val type = intent.getStringExtra("type")
                    if (type != null) {
                        when (type) {
                            "WP_REQUEST_TO_JOIN" -> {

                                // Process data
                                activityWatchPartyMovie.showJoinRequest(true, member)

                                // Add member to member request list
                                val list = activityWatchPartyMovie.adapterUserJoin.members
                                // A userId already in the list is skipped, so repeated requests
                                // from one user don't add duplicate rows.
                                val currentMember =
                                    list.find { it != null && it.userId == member.userId }
                                if (currentMember == null) {
                                    list.add(0, member) // Insert at the beginning of the list
                                    // This is always 0, since the member was just placed at the
                                    // front.
                                    val index = list.indexOf(member)
                                    activityWatchPartyMovie.adapterUserJoin.notifyItemInserted(
                                        index
                                    )                         // Notify adapter
                                }
                            }

                            "WP_HOST_APPROVE" -> {
                                val handler = Handler(Looper.getMainLooper())

                                // Posted on the main looper with a one-second delay, while the
                                // join prompt is hidden immediately.
                                handler.postDelayed(WatchPartyRunnable(activityWatchPartyMovie, 8), 1000)

                                activityWatchPartyMovie.forceHideJoinRequest()
                            }

                            "WP_HOST_REJECT" -> {
                                val handler = Handler(Looper.getMainLooper())

                                // Same delay-then-hide order as approval, with a different code
                                // passed to WatchPartyRunnable.
                                handler.postDelayed(WatchPartyRunnable(activityWatchPartyMovie, 9), 1000)

                                activityWatchPartyMovie.forceHideJoinRequest()
                            }

                            "WP_LEAVE_REQUEST" -> {
                                // A missing or non-numeric userId throws here, before anything is
                                // removed.
                                val memberId = intent.getStringExtra("userId").toString().toInt()

                                // Remove member from member request list
                                activityWatchPartyMovie.adapterUserJoin.removeMember(memberId)

                                activityWatchPartyMovie.forceHideJoinRequest()
                            }

                        }
                    }

                    // Update request count
                    activityWatchPartyMovie.updateRequestCount()
                    activityWatchPartyMovie.updateSectionVisibility()
                }
            }
        }
    }
}
