/*
 * Runnable that performs one deferred action chosen by kind: run a client task's stored action,
 * mark a websocket adapter closed and emit "close", or mark an adapter writable and emit "drain".
 * The target's type must match the kind, or the cast throws.
 */
package app.transport;

import client.ClientTask;
import io.socket.engineio.client.Transport$ReadyState;
import sockets.SocketListener;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ((Runnable) ((ClientTask) target).action).run();
                break;
            }
            case 1: {
                ComingSoonAdapter webSocket = (ComingSoonAdapter) ((SocketListener) target).transport;
                webSocket.readyState = Transport$ReadyState.CLOSED;
                webSocket.emit("close", new Object[0]);
                break;
            }
            // Kind 2 and any other value land here; the target is the DispatchTask of kind 1 that
            // scheduled this, and its payload holds the adapter.
            default: {
                ComingSoonAdapter transport = (ComingSoonAdapter) ((DispatchTask) target).payload;
                transport.writable = true;
                transport.emit("drain");
            }
        }
    }
}
