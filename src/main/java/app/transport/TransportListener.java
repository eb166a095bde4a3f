/*
 * Event listener whose kind decides how an event is handled: kind 1 re-emits the first argument as
 * a requestHeaders event on the transport, while kinds 0, 2, 3 and any other value queue a
 * DispatchRunnable on the event loop with codes 23 to 26 and the raw arguments.
 */
package app.transport;

import events.EventListener;
import tasks.DispatchRunnable;
import threading.EventLoop;

public final class TransportListener implements EventListener {
    public final int kind;
    public final PollingTransport transport;

    public TransportListener(PollingTransport transport, int kind) {
        this.kind = kind;
        this.transport = transport;
    }

    @Override
    public final void call(final Object... args) {
        switch (kind) {
            case 0:
                EventLoop.exec(
                        new DispatchRunnable(this, 23, args));
                return;
            case 1:
                final PollingTransport t = transport;
                // Only args[0] is forwarded; an empty args array throws.
                t.emit("requestHeaders", new Object[]{args[0]});
                return;
            case 2:
                EventLoop.exec(
                        new DispatchRunnable(this, 24, args));
                return;
            case 3:
                EventLoop.exec(
                        new DispatchRunnable(this, 25, args));
                return;
            default:
                EventLoop.exec(
                        new DispatchRunnable(this, 26, args));
        }
    }
}
