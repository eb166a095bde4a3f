/*
 * Serves as a callback bound to one SocketClient. When it is called, it iterates over that
 * client's listeners collection, which it casts to List.
 */
package com.elvevel.android.utils;

import com.google.android.gms.internal.fido.b_2;

import java.util.List;

import common.SocketClient;

public final class ListCallback implements rd.a_2 {
    public final SocketClient owner;

    public ListCallback(SocketClient client) {
        this.owner = client;
    }

    @Override
    public final void a(Object[] objArr) {
        SocketClient client = this.owner;
        b_2.f(client, "this$0");
        // Any registered listener ends in an unreachable path.
        for (Object listener : (List) client.listeners) {
            a5.c_2.x(listener);
            throw null;
        }
    }
}
