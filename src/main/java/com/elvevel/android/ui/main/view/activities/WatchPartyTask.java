/*
 * Applies one watch-party event to ActivityWatchPartyMovie, chosen by mode, with the event data in
 * args. Mode 0 gives the host role to the user whose id is args[0]. The old host becomes "MEMBER"
 * and that user becomes "HOST", both in the static members list and in the adapter's own list, and
 * the changed adapter rows are passed on by index. It then either drops pending join requests or,
 * when the current user is the new host, restores player controls and schedules a follow-up
 * action. Any other mode sends args[0] as the position, with the player's time and a play or pause
 * state, as JSON on the socket.
 */
package com.elvevel.android.ui.main.view.activities;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.elvevel.android.R;
import com.elvevel.android.data.model.ModelWPConfigReq;
import com.elvevel.android.data.model.ModelWatchPartyMember;
import com.elvevel.android.ui.main.adapter.UserRequestJoinAdapter;
import com.elvevel.android.ui.main.adapter.WatchPartyAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class WatchPartyTask
        implements Runnable {
    public final int mode;
    public final ActivityWatchPartyMovie movie;
    public final Object[] args;

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // args[0] can be any object, but its toString must parse as an int, or
                // NumberFormatException is thrown.
                int id = Integer.parseInt(args[0].toString());
                // currentUserId is checked for null before it is unboxed for the value comparison;
                // with currentUserId 7, id 7 enables control and id 8 disables it.
                movie.adapterWatchParty.isControlEnabled = ActivityWatchPartyMovie.currentUserId != null
                        && ActivityWatchPartyMovie.currentUserId == id;
                // Controls are switched off for everyone first and switched back on below only
                // when the current user is the new host.
                movie.setPlayerControlsEnabled(false);
                // Host to member
                Iterator<ModelWatchPartyMember> iterator = ActivityWatchPartyMovie.members.iterator();
                ModelWatchPartyMember objectT = null;
                while (iterator.hasNext()) {
                    ModelWatchPartyMember member = iterator.next();
                    // areEqual puts the constant second, so a member with a null type is skipped
                    // instead of throwing.
                    if (Intrinsics.areEqual(member.getType(), "HOST")) {
                        objectT = member;
                        break;
                    }
                }
                // Each search stops at its first match, so at most one member changes per search;
                // with no current host, nothing is reset.
                if (objectT != null) {
                    objectT.setType("MEMBER");
                }
                // Member to host
                Iterator<ModelWatchPartyMember> iterator1 = ActivityWatchPartyMovie.members.iterator();
                ModelWatchPartyMember objectU = null;
                while (iterator1.hasNext()) {
                    ModelWatchPartyMember member = iterator1.next();
                    // The first member whose user id equals args[0] becomes host; if none matches,
                    // no one is promoted.
                    if (member.getUserId() == id) {
                        objectU = member;
                        break;
                    }
                }
                if (objectU != null) {
                    objectU.setType("HOST");
                }
                // Update in RecyclerView
                // Unset old host
                WatchPartyAdapter adapter = movie.adapterWatchParty;
                // The same two changes are applied again to the adapter's members list, searched
                // separately from the static list.
                ArrayList<ModelWatchPartyMember> list = adapter.members;
                Iterator<ModelWatchPartyMember> iter = list.iterator();
                ModelWatchPartyMember found = null;
                while (iter.hasNext()) {
                    ModelWatchPartyMember member = iter.next();
                    if ("HOST".equals(member.getType())) {
                        found = member;
                        break;
                    }
                }
                if (found != null) {
                    found.setType("MEMBER");
                }
                int index = list.indexOf(found);
                adapter.a.c(index, found, 1);
                // Set new host
                iter = list.iterator();
                found = null;
                while (iter.hasNext()) {
                    ModelWatchPartyMember member = iter.next();
                    if (member.getUserId() == id) {
                        found = member;
                        break;
                    }
                }
                if (found != null) {
                    found.setType("HOST");
                }
                adapter.a.c(list.indexOf(found), found, 1);
                // When the current user is not the new host, pending join requests are dropped
                // and their UI is hidden. Otherwise the user is told and controls come back.
                if (ActivityWatchPartyMovie.currentUserId == null || ActivityWatchPartyMovie.currentUserId != id) {
                    // Remove requests
                    UserRequestJoinAdapter requestAdapter = movie.adapterUserJoin;
                    requestAdapter.members.clear();
                    requestAdapter.d();
                    movie.updateRequestCount();
                    movie.updateSectionVisibility();
                    movie.forceHideJoinRequest();
                } else {
                    movie.applyLocale();
                    // The toast appears only while isVisibleToUser is set; the controls and the
                    // delayed action follow either way.
                    if (ActivityWatchPartyMovie.isVisibleToUser) {
                        Toast.makeText(movie, movie.getString(R.string.wp_assign_host), Toast.LENGTH_SHORT).show();
                    }
                    movie.setPlayerControlsEnabled(true);
                    Handler handler = new Handler(Looper.getMainLooper());
                    // WatchPartyMovieAction in mode 6 runs on the main thread 1500 ms after the
                    // controls are turned back on.
                    handler.postDelayed(new WatchPartyMovieAction(movie, 6), 1500L);
                } // Update UI
                WatchPartyAdapter lastAdapter = movie.adapterWatchParty;
                lastAdapter.d();
                break;
            default:
                String position = args[0].toString();
                // isSoundEnabled chooses the state: true sends "PLAY", false sends "PAUSE".
                String state = ActivityWatchPartyMovie.isSoundEnabled ? "PLAY" : "PAUSE";
                // The value from exoPlayer.F() is taken as milliseconds and cut to whole seconds,
                // so 90500 becomes 90.
                TimeUnit ut = TimeUnit.MILLISECONDS;
                ModelWPConfigReq config = new ModelWPConfigReq(
                    position,
                    ut.toSeconds(ActivityWatchPartyMovie.exoPlayer.F()),
                    state,
                    1.0
                );
                String configReq = new Gson().toJson(config);
                movie.socket.emit(configReq, "wp-config");
                break;
        }
    }

    /**
     * args is stored as the given array, and the third argument is the mode.
     */
    public WatchPartyTask(ActivityWatchPartyMovie activityWatchPartyMovie, Object[] arrobject, int n) {
        this.mode = n;
        this.movie = activityWatchPartyMovie;
        this.args = arrobject;
    }
}
