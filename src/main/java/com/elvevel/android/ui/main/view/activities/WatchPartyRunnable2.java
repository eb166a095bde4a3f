/*
 * Runs one of eleven actions on the watch-party movie activity; the index fixed at construction
 * chooses which. Six of them only touch the UI: a toast, hiding the join request or the popup, a
 * reach-limit dialog, or the exit toast. Index 1 acts on the socket manager's socket. Index 7
 * updates the adapter's members and host mode from the activity's static members and
 * currentUserId. Index 8 fetches members and calls i and then d on pendingMembers. Indexes 6, 8
 * and 9 can call observeViewModel. Branches that need adapterWatchParty or watchPartyViewModel end
 * by throwing if that field is still null.
 */
package com.elvevel.android.ui.main.view.activities;

import android.widget.Toast;

import com.elvevel.android.R;
import com.elvevel.android.data.model.ModelWatchPartyMember;
import com.elvevel.android.ui.main.adapter.WatchPartyAdapter;
import com.elvevel.android.ui.main.viewmodel.WatchPartyViewModel;
import com.elvevel.android.utils.LanguageDialog;
import com.google.android.gms.internal.fido.b_2;

import java.util.Iterator;

public final class WatchPartyRunnable2 implements Runnable {
    public final int index;
    public final ActivityWatchPartyMovie movie;

    public WatchPartyRunnable2(ActivityWatchPartyMovie activityWatchPartyMovie, int index) {
        this.index = index;
        this.movie = activityWatchPartyMovie;
    }

    @Override
    public final void run() {
        int index = this.index;
        ActivityWatchPartyMovie this$0 = this.movie;
        String accessToken = ActivityWatchPartyMovie.accessToken;
        switch (index) {
            case 0:
                b_2.f(this$0, "this$0");
                // This passes a resource id, so the toast shows the localized text for the short
                // duration (0).
                Toast.makeText(this$0, R.string.toast_something_went_wrong, 0).show();
                return;
            case 1:
                b_2.f(this$0, "this$0");
                g2.m_2 socketManager = this$0.socketManager;
                // With no socketManager this branch does nothing.
                if (socketManager != null) {
                    // F is cast to p_2 and passed with 1 into an n_2 that xd.a_2.a receives. If F
                    // holds null, socket.getClass() throws NullPointerException before that call.
                    io.socket.client.p_2 socket = (io.socket.client.p_2) socketManager.F;
                    socket.getClass();
                    xd.a_2.a(new io.socket.client.n_2(1, socket));
                    return;
                }
                return;
            case 2:
                b_2.f(this$0, "this$0");
                // Indexes 2 and 3 do the same thing.
                this$0.hideJoinRequest();
                return;
            case 3:
                b_2.f(this$0, "this$0");
                this$0.hideJoinRequest();
                return;
            case 4:
                b_2.f(this$0, "this$0");
                // 8 is View.GONE, so neither the popup nor its background takes up layout space.
                this$0.getBinding().popupContainer.setVisibility(8);
                this$0.getBinding().popupBackground.setVisibility(8);
                return;
            case 5:
                b_2.f(this$0, "this$0");
                String string = this$0.getString(R.string.dialog_reach_limit_title);
                b_2.e(string, "getString(...)");
                String string2 = this$0.getString(R.string.dialog_reach_limit_message);
                b_2.e(string2, "getString(...)");
                String string3 = this$0.getString(R.string.dialog_btn_okay);
                b_2.e(string3, "getString(...)");
                // The dialog receives a PlayerOverlayCallback built with this activity and index
                // 3.
                new LanguageDialog(this$0, string, string2, "", string3, new PlayerOverlayCallback(this$0, 3)).show();
                return;
            case 6:
                b_2.f(this$0, "this$0");
                this$0.observeViewModel();
                return;
            case 7:
                b_2.f(this$0, "this$0");
                Number currentUserId = ActivityWatchPartyMovie.currentUserId;
                // A null currentUserId skips the add, but the host lookup below still runs and
                // finds nothing.
                if (currentUserId != null) {
                    int intValue = currentUserId.intValue();
                    WatchPartyAdapter watchPartyAdapter = this$0.adapterWatchParty;
                    if (watchPartyAdapter == null) {
                        b_2.G("adapterWatchParty");
                        throw null;
                    }
                    watchPartyAdapter.addMember(intValue, ActivityWatchPartyMovie.members);
                }
                // This finds the first member whose userId equals currentUserId. With members for
                // users 5 and 9 and currentUserId 9, obj ends as the user-9 member. If
                // currentUserId is null or no id matches, the loop runs to the end and obj is
                // null.
                Iterator it = ActivityWatchPartyMovie.members.iterator();
                Object obj;
                int userId;
                Integer activeUserId;
                do {
                    if (!it.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it.next();
                    userId = ((ModelWatchPartyMember) obj).getUserId();
                    activeUserId = ActivityWatchPartyMovie.currentUserId;
                } while (activeUserId == null || userId != activeUserId.intValue());
                ModelWatchPartyMember modelWatchPartyMember = (ModelWatchPartyMember) obj;
                if (modelWatchPartyMember != null) {
                    WatchPartyAdapter watchPartyAdapter2 = this$0.adapterWatchParty;
                    if (watchPartyAdapter2 == null) {
                        b_2.G("adapterWatchParty");
                        throw null;
                    }
                    // Host mode is set only from a matched member's type; with no match the
                    // adapter keeps its previous isHostMode.
                    watchPartyAdapter2.isHostMode = b_2.a(modelWatchPartyMember.getType(), "HOST");
                }
                // This runs on every path through the branch, whether or not a member matched.
                this$0.updateSectionVisibility();
                return;
            case 8:
                int receiverDefault = ActivityWatchPartyMovie$setupBroadCastReceiver$1.defaultValue;
                b_2.f(this$0, "this$0");
                Number watchPartyId = ActivityWatchPartyMovie.watchPartyId;
                // Members are fetched only when watchPartyId is set, using the static accessToken.
                if (watchPartyId != null) {
                    int intValue2 = watchPartyId.intValue();
                    WatchPartyViewModel watchPartyViewModel = this$0.watchPartyViewModel;
                    if (watchPartyViewModel == null) {
                        b_2.G("watchPartyVM");
                        throw null;
                    }
                    watchPartyViewModel.getWPMember(intValue2, ActivityWatchPartyMovie.accessToken);
                }
                WatchPartyViewModel watchPartyViewModel2 = this$0.watchPartyViewModel;
                if (watchPartyViewModel2 == null) {
                    b_2.G("watchPartyVM");
                    throw null;
                }
                // i is called on pendingMembers before d, with the activity in both calls; the d
                // call wraps getActiveMember$2 in a FunctionObserver with index 7.
                watchPartyViewModel2.pendingMembers.i(this$0);
                WatchPartyViewModel watchPartyViewModel3 = this$0.watchPartyViewModel;
                if (watchPartyViewModel3 == null) {
                    b_2.G("watchPartyVM");
                    throw null;
                }
                androidx.lifecycle.a0_2 pendingMembers = watchPartyViewModel3.pendingMembers;
                ActivityWatchPartyMovie$getActiveMember$2 activeMemberCallback = new ActivityWatchPartyMovie$getActiveMember$2(this$0);
                pendingMembers.d(this$0, new FunctionObserver(7, activeMemberCallback));
                WatchPartyAdapter watchPartyAdapter3 = this$0.adapterWatchParty;
                if (watchPartyAdapter3 == null) {
                    b_2.G("adapterWatchParty");
                    throw null;
                } else if (watchPartyAdapter3.isHostMode || watchPartyAdapter3.isControlEnabled) {
                    this$0.observeViewModel();
                    return;
                } else {
                    return;
                }
            case 9:
                int receiverDefault2 = ActivityWatchPartyMovie$setupBroadCastReceiver$1.defaultValue;
                b_2.f(this$0, "this$0");
                // This is the same check as index 8, without fetching members.
                WatchPartyAdapter watchPartyAdapter4 = this$0.adapterWatchParty;
                if (watchPartyAdapter4 == null) {
                    b_2.G("adapterWatchParty");
                    throw null;
                } else if (watchPartyAdapter4.isHostMode || watchPartyAdapter4.isControlEnabled) {
                    this$0.observeViewModel();
                    return;
                } else {
                    return;
                }
            default:
                b_2.f(this$0, "this$0");
                // Any index above 9, or any negative index, shows the exit-room toast.
                Toast.makeText(this$0, this$0.getString(R.string.wp_exit_room), 0).show();
                return;
        }
    }
}
