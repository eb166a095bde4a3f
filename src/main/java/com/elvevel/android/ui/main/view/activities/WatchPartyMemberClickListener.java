/*
 * Handles approve and reject clicks for a watch-party member. Kind 0 sends APPROVED and any other
 * kind sends REJECTED through ActivityWatchPartyMovie.approveMember, then posts a follow-up
 * WatchPartyRunnable2 to the main thread.
 */
package com.elvevel.android.ui.main.view.activities;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.elvevel.android.data.model.ModelWatchPartyMember;
import com.google.android.gms.internal.fido.b_2;

public final class WatchPartyMemberClickListener implements View.OnClickListener {
    public final int kind;
    public final ModelWatchPartyMember member;
    public final ActivityWatchPartyMovie movie;

    public WatchPartyMemberClickListener(ModelWatchPartyMember moviePlayer, ActivityWatchPartyMovie clicks, int kind) {
        this.kind = kind;
        this.member = moviePlayer;
        this.movie = clicks;
    }

    @Override
    public final void onClick(View view) {

        int kind1 = this.kind;
        ModelWatchPartyMember member = this.member;
        ActivityWatchPartyMovie movie = this.movie;
        String userId;
        switch (kind1) {
            case 0:
                String accessToken = ActivityWatchPartyMovie.accessToken;
                b_2.f(movie, "this$0");
                // A null member skips the approval call, but the follow-up runnable is still
                // posted.
                if (member != null) {
                    userId = member.getUserId();
                    movie.approveMember(userId, "APPROVED");
                }
                // Posting to the main looper runs the follow-up after this click handler returns
                // rather than inside it. Kind 2 follows approval and kind 3 follows rejection.
                new Handler(Looper.getMainLooper()).post(new WatchPartyRunnable2(movie, 2));
                break;
            default:
                String accessToken2 = ActivityWatchPartyMovie.accessToken;
                b_2.f(movie, "this$0");
                if (member != null) {
                    userId = member.getUserId();
                    movie.approveMember(userId, "REJECTED");
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new WatchPartyRunnable2(movie, 3));
                break;
        }
    }

}
