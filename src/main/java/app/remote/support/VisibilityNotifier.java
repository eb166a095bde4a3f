/*
 * Forwards visibility changes to the ApiManager's handler as message 1 with a Boolean payload.
 * Handling then happens on that handler's thread, not the caller's.
 */
package app.remote.support;

import android.os.Handler;

public final class VisibilityNotifier implements VisibilityListener {
    public final ApiManager manager;

    public VisibilityNotifier(ApiManager manager) {
        this.manager = manager;
    }

    @Override
    public final void postVisibility(boolean visible) {
        Handler handler = manager.handler;
        handler.sendMessage(handler.obtainMessage(1, Boolean.valueOf(visible)));
    }
}
