/*
 * Reacts to content-change notifications according to mode. In mode 1 it clears a cached value on
 * the owner and increments a shared counter. In mode 0 it asks the owner to reload its font. Any
 * other mode falls back to the default ContentObserver behaviour.
 */
package emoji.compat;

import android.database.ContentObserver;
import android.net.Uri;

import com.google.android.gms.internal.measurement.f3_2;
import com.google.android.gms.internal.measurement.m3_2;

import logging.ErrorLogger;

import java.util.Iterator;

public final class ConfigObserver extends ContentObserver {
    public final int mode;
    public final Object owner;

    public ConfigObserver(f3_2 source) {
        // With a null handler, onChange is called directly rather than posted to a Handler's
        // looper.
        super(null);
        this.mode = 1;
        this.owner = source;
    }

    @Override
    public void onChange(boolean selfChange) {
        switch (this.mode) {
            case 1:
                f3_2 cache = (f3_2) this.owner;
                // The cached value is cleared and the counter is incremented under the same lock
                // on cache.d, so code holding that lock sees both changes or neither.
                synchronized (cache.d) {
                    cache.e = null;
                    m3_2.h.incrementAndGet();
                }
                synchronized (cache) {
                    Iterator it = cache.f.iterator();
                    if (it.hasNext()) {
                        ErrorLogger.consume(it.next());
                        throw null;
                    }
                }
                return;
            default:
                super.onChange(selfChange);
                return;
        }
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        switch (this.mode) {
            case 0:
                final FontMetadataLoader loader = (FontMetadataLoader) this.owner;
                loader.loadFont();
                return;
            default:
                super.onChange(selfChange, uri);
                return;
        }
    }
}
