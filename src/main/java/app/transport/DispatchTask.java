/*
 * Runnable whose kind selects one of five jobs: emit a wrapped websocket error on an adapter,
 * schedule a drain on the next event-loop tick, run a bounded dispatcher's queued tasks, call a
 * select clause with the unit value, or hand a throwable to the intercepted form of a
 * continuation. Kind 1 passes itself to a kind-2 DeferredTask, which reads payload as the adapter
 * to mark writable. The task-running loop reuses this same instance, replacing payload with each
 * next task, so the object is re-dispatched rather than recreated.
 */
package app.transport;

import dispatch.BoundedDispatcher;

import io.socket.engineio.client.EngineIOException;

import kotlin.coroutines.EmptyCoroutineContext;

import scheduling.Scheduler;
import sockets.SocketListener;
import threading.EventLoop;
import util.CommonUtils;
import values.UnitValue;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object owner;
    public Object payload;

    public DispatchTask(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Kind is fixed at 3; the clause goes into payload and the select into owner, the reverse of
     * how the general constructor pairs its arguments.
     */
    public DispatchTask(kotlinx.coroutines.selects.f_2 clause, kotlinx.coroutines.selects.a_2 select) {
        this.kind = 3;
        this.payload = clause;
        this.owner = select;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object owner = this.owner;
        switch (kind) {
            case 0: {
                ComingSoonAdapter webSocket = (ComingSoonAdapter) ((SocketListener) owner).transport;

                EngineIOException engineIOException = new EngineIOException("websocket error", (Exception) this.payload);
                webSocket.emit("error", engineIOException);
                break;
            }
            case 1: {
                EventLoop.nextTick(
                        new DeferredTask(
                                2, this));
                break;
            }
            case 2: {
                // Run queued tasks, yielding back to the scheduler after 16 in a row if it asks for it.
                int i = 0;
                BoundedDispatcher limited;
                Scheduler scheduler;
                // A Throwable from a task is caught and handed on with the empty coroutine
                // context, so later tasks still run. The loop ends when nextTask returns null.
                // Once 16 tasks have run, the scheduler is consulted before each further task, and
                // if it needs a dispatch this instance is dispatched again with the next task
                // already in payload.
                while (true) {
                    try {
                        ((Runnable) this.payload).run();
                    } catch (Throwable throwable) {
                        com.yariksoffice.lingver.a_2.h(EmptyCoroutineContext.c, throwable);
                    }
                    limited = (BoundedDispatcher) owner;
                    Runnable runnable = limited.nextTask();
                    if (runnable == null) return;
                    this.payload = runnable;
                    if (++i < 16) continue;
                    scheduler = limited.scheduler;
                    if (scheduler.isDispatchNeeded(limited)) break;
                }
                scheduler.dispatch(limited, this);
                return;
            }
            case 3: {
                kotlinx.coroutines.selects.f_2 clause = (kotlinx.coroutines.selects.f_2) this.payload;
                kotlinx.coroutines.selects.a_2 select = (kotlinx.coroutines.selects.a_2) owner;
                UnitValue unit = UnitValue.INSTANCE;
                ((kotlinx.coroutines.selects.e_2) clause).g(select, unit);
                break;
            }
            default: {
                CommonUtils.intercepted((kotlin.coroutines.c_2) owner).f(kotlin.b_2.a((Throwable) this.payload));
            }
        }
    }
}
