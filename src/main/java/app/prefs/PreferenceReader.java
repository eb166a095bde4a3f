/*
 * Reads one typed value from SharedPreferences as a Callable, so the read can run later or on
 * another thread. The kind field picks the getter: 0 boolean, 1 int, 2 long and 3 string, each
 * with fallback as its default. Kind 4 is set only by the second constructor, which stores a
 * SessionClient in fallback and a zzaw in source; it readies and verifies the client's session and
 * then throws.
 */
package app.prefs;

import android.content.SharedPreferences;

import com.google.android.gms.measurement.internal.zzaw;

import tracking.Checks;
import tracking.SessionClient;
import tracking.Session;

import java.util.concurrent.Callable;

public final class PreferenceReader implements Callable {
    public final int kind;
    public final Object source;
    public final String key;
    public final Object fallback;

    public PreferenceReader(SharedPreferences prefs, String key, Object fallback, int kind) {
        this.kind = kind;
        source = prefs;
        this.key = key;
        this.fallback = fallback;
    }

    @Override
    public final Object call() {
        int i = this.kind;
        String key = this.key;
        Object source = this.source;
        Object fallback = this.fallback;
        // The fallback must be boxed in the matching type for its kind, such as Integer for 1, or
        // the cast throws ClassCastException; a null fallback for kinds 0 to 2 throws
        // NullPointerException on unboxing.
        switch (i) {
            case 0:
                return ((SharedPreferences) source).getBoolean(key, (Boolean) fallback);
            case 1:
                return ((SharedPreferences) source).getInt(key, (Integer) fallback);
            case 2:
                return ((SharedPreferences) source).getLong(key, (Long) fallback);
            case 3:
                return ((SharedPreferences) source).getString(key, (String) fallback);
            default:
                ((SessionClient) fallback).service.ensureReady();
                Session session = ((SessionClient) fallback).service.session;
                Checks.checkInitialized(session);
                session.verify();
        }
        // Kind 4 is not supported on the client side.
        throw new IllegalStateException("Unexpected call on client side");
    }

    public PreferenceReader(SessionClient client, zzaw store, String key) {
        this.kind = 4;
        this.fallback = client;
        this.source = store;
        this.key = key;
    }
}
