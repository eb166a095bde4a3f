/*
 * Applies one join or leave to the watch-party member list on ActivityWatchPartyMovie, chosen by
 * mode. Mode 0 calls addMember with the value and the static members list, then calls
 * showUserJoinToast with true. Any other mode removes the first adapter member whose user id
 * equals the value, passes its former index on, then calls showUserJoinToast with false.
 */
package com.elvevel.android.ui.main.view.activities;

import com.elvevel.android.data.model.ModelWatchPartyMember;
import com.elvevel.android.ui.main.adapter.WatchPartyAdapter;

import java.util.ArrayList;

public final class WatchPartyUpdateTask
        implements Runnable {
    public final int mode;
    public final ActivityWatchPartyMovie movie;
    /**
     * Used as a user id in the removal branch and passed unchanged to addMember and
     * showUserJoinToast.
     */
    public final int position;

    @Override
    public void run() {
        switch (mode) {
            case 0:
                WatchPartyAdapter adapterWatchParty = movie.adapterWatchParty;
                adapterWatchParty.addMember(position, ActivityWatchPartyMovie.members);
                ActivityWatchPartyMovie.showUserJoinToast(movie, position, true);
                break;
            default:
                WatchPartyAdapter wp = movie.adapterWatchParty;
                ArrayList<ModelWatchPartyMember> members = wp.members;
                ModelWatchPartyMember user = null;
                for (ModelWatchPartyMember member : members) {
                    if (member.getUserId() == position) {
                        user = member;
                        break;
                    }
                }
                if (user != null) {
                    // The index is read before removal so the removed row's former position can be
                    // passed on.
                    int index = members.indexOf(user);
                    members.remove(index);
                    wp.a.e(index);
                }
                // This toast is shown even when no member matched.
                ActivityWatchPartyMovie.showUserJoinToast(movie, position, false);
                break;
        }
    }

    /**
     * The second argument is the value and the third is the mode.
     */
    public WatchPartyUpdateTask(ActivityWatchPartyMovie activityWatchPartyMovie, int n, int n2) {
        this.mode = n2;
        this.movie = activityWatchPartyMovie;
        this.position = n;
    }
}
