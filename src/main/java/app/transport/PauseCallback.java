/*
 * Listener that logs which pre-pause step finished, decrements a counter and runs the completion
 * callback when it hits zero, so callbacks sharing one array trigger onComplete only after the
 * last of them fires.
 */
package app.transport;

import events.EventListener;
import tasks.DispatchRunnable;

public final class PauseCallback implements EventListener {
    // 0 = waiting for polling to finish, otherwise waiting for writing to finish
    public final int kind;
    /**
     * One-element array shared between callbacks; only the call that brings it exactly to zero
     * runs onComplete.
     */
    public final int[] remaining;
    public final Runnable onComplete;

    public PauseCallback(int[] remaining, DispatchRunnable onComplete, int kind) {
        this.kind = kind;
        this.remaining = remaining;
        this.onComplete = onComplete;
    }

    @Override
    public final void call(Object... args) {
        switch (kind) {
            case 0:
                PollingBase.LOGGER.fine("pre-pause polling complete");
                if (--remaining[0] == 0) {
                    onComplete.run();
                }
                return;
            default:
                PollingBase.LOGGER.fine("pre-pause writing complete");
                if (--remaining[0] == 0) {
                    onComplete.run();
                }
                return;
        }
    }
}
