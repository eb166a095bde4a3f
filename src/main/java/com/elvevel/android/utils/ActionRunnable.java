/*
 * Runs one of a few fixed actions, chosen by kind, when run() is called through Executable. What
 * target and payload must be depends on kind. Each branch casts them, so a mismatched pair fails
 * with ClassCastException only when run() is called, not at construction.
 */
package com.elvevel.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elvevel.android.data.model.ModelWatchPartyMember;
import com.elvevel.android.ui.main.view.activities.ActivityWatchPartyMovie;

import socket.SocketClient;

public final class ActionRunnable implements Executable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ActionRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            // Kinds 0 and 1 run identical steps: target is parsed as a URI string and opened with
            // a VIEW intent, started from the Context held in payload.
            case 0:
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse((String) target));
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets startActivity work from a
                // Context that is not an Activity.
                intent.addFlags(268435456);
                ((Context) payload).startActivity(intent);
                return;
            case 1:
                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse((String) target));
                intent2.addFlags(268435456);
                ((Context) payload).startActivity(intent2);
                return;
            default:
                // Every kind other than 0 and 1 lands here, so target must be an
                // ActivityWatchPartyMovie and payload a ModelWatchPartyMember.
                SocketClient socketClient = ((ActivityWatchPartyMovie) target).socketManager;
                if (socketClient == null) {
                    com.google.android.gms.internal.fido.b_2.G("socket");
                    // throw null raises a NullPointerException, so when there is no socket the run
                    // ends before anything is sent.
                    throw null;
                }
                // Sends the member's user id together with the string wp-assign-host.
                socketClient.send(((ModelWatchPartyMember) payload).getUserId(), "wp-assign-host");
                return;
        }
    }
}
