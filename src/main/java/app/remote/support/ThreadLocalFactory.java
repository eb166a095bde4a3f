/*
 * ThreadLocal whose per-thread starting value depends on kind: 0 gives false, 1 gives a zero Long,
 * 2 gives a Random. Any other kind gives a strict US-locale date formatter in GMT. Each thread
 * gets its own SimpleDateFormat, which is not thread-safe to share.
 */
package app.remote.support;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

public final class ThreadLocalFactory extends ThreadLocal {
    public final int kind;

    public ThreadLocalFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object initialValue() {
        switch (kind) {
            case 0:
                return Boolean.FALSE;
            case 1:
                return Long.valueOf(0L);
            case 2:
                return new Random();
            default:
                SimpleDateFormat simpleDateFormat;
                simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                simpleDateFormat.setLenient(false);
                simpleDateFormat.setTimeZone(time.TimeZones.GMT);
                return simpleDateFormat;
        }
    }
}
