/*
 * Performs one of three jobs, chosen by taskId, when invoked as a Callable. The result's type
 * differs per id (a Boolean for 0), so callers must cast according to the id they used.
 */
package com.elvevel.android.utils;

import com.facebook.FacebookSdk;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Callable;

import provider.DefaultProvider;
import provider.ProviderInitializer;
import registry.ProviderRegistry;

public final class BackgroundTask implements Callable {
    public final int taskId;

    public BackgroundTask(int taskId) {
        this.taskId = taskId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Boolean reachable;
        switch (this.taskId) {
            case 0:
                // connectivity check against a public DNS server
                try {
                    Socket socket = new Socket();
                    // connect blocks for at most 1500 ms. A timeout raises SocketTimeoutException,
                    // which is an IOException, so it yields FALSE like any other connect failure.
                    socket.connect(new InetSocketAddress("8.8.8.8", 53), 1500);
                    socket.close();
                    reachable = Boolean.TRUE;
                } catch (IOException ignored) {
                    reachable = Boolean.FALSE;
                }
                return reachable;
            case 1:
                return FacebookSdk.a();
            default:
                // Reading this static field loads and initializes ProviderInitializer if it has
                // not been already, before DefaultProvider.instance is returned.
                ProviderRegistry registry = ProviderInitializer.registry;
                return DefaultProvider.instance;
        }
    }
}
