/*
 * Executor that runs each task asynchronously by posting it to a looper-backed Handler, so tasks
 * run on that handler's thread in the order posted.
 */
package app.remote.support;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(handlers.LooperHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable runnable) {
        this.handler.post(runnable);
    }
}
