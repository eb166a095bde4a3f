/*
 * Holds a storage backend and a view backend, starting as a CacheStore and a j_2, plus a list of
 * listeners. Both backends are volatile, so a write from any thread is visible to readers at once.
 */
package app.wrapper;

import java.util.ArrayList;

import kotlinx.coroutines.channels.j_2;

import deferred.DeferredValue;
import loading.Loader;
import registry.Registry;
import storage.CacheStore;
import storage.Decoder;

public final class ComponentHolder {
    public volatile Decoder storageBackend;
    public volatile Loader viewBackend;
    public final ArrayList listeners;

    public ComponentHolder(DeferredValue deferredSingleton) {
        CacheStore cacheStore = new CacheStore();
        j_2 emptyListener = new j_2(27);
        this.storageBackend = cacheStore;
        this.listeners = new ArrayList();
        this.viewBackend = emptyListener;
        // Registration comes last, after every field is set, so a callback that fires at once sees
        // a fully built holder; deferredSingleton must be a Registry or the cast throws.
        RegistrationCallback callback = new RegistrationCallback(this);
        ((Registry) deferredSingleton).register(callback);
    }
}
