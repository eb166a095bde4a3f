/*
 * Mode 0 loads emoji data through EmojiManager inside a systrace section, and only when an
 * instance already exists. Every other mode does nothing when run. Mode 1 differs only in
 * toString, which returns EmptyRunnable.
 */
package emoji.compat;

import android.os.Trace;

public final class TraceRunnable implements Runnable {
    public final int mode;

    public TraceRunnable(int mode) { this.mode = mode; }

    @Override
    public void run()
    {
        switch (mode) {
            default:
                return;
            case 0:
                try {
                    // The section is ended in finally, so it closes even if loading throws.
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    // load only when an instance has already been set up
                    if (EmojiManager.instance != null) {
                        EmojiManager.get().load();
                    }
                } finally {
                    Trace.endSection();
                }
        }
    }

    @Override
    public String toString()
    {
        switch (mode) {
            default:
                return super.toString();
            case 1:
                return "EmptyRunnable";
        }
    }
}
