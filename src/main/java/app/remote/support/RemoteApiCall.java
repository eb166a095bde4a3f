/*
 * Remote API call that runs a method object against the client's remote interface and delivers the
 * outcome through a task completer. In execute, checked remote errors become a failure status and
 * runtime errors fail the task directly. A dead binder is rethrown to the caller. setResult
 * records the completer as pending on a SocketClient, keyed with the given flag, and adds a
 * listener to its task.
 */
package app.remote.support;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.q0_2;

import java.util.Map;

public final class RemoteApiCall extends RemoteCallBase {
    public final tasks.TaskCompleter completer;
    public final q0_2 method;
    public final errors.StatusMapper callbacks;

    public RemoteApiCall(int apiMethod, q0_2 method, tasks.TaskCompleter taskCompletionSource_, errors.StatusMapper callbacks) {
        super(apiMethod);
        this.completer = taskCompletionSource_;
        this.method = method;
        this.callbacks = callbacks;
        // Call id 2 may not be paired with a method whose c flag is set; allowsAutoResolve also
        // reports that flag.
        if (apiMethod == 2 && method.c) {
            throw new IllegalArgumentException("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
        }
    }


    @Override
    public final void onFailure(Status status) {
        // The status is converted by a helper into the failure passed to the task.
        completer.fail(androidx.appcompat.app.a_2.j(status));
    }

    @Override
    public final void onException(RuntimeException e) {
        completer.fail(e);
    }

    @Override
    public final void execute(ApiClient client) throws DeadObjectException {
        try {
            method.a(client.remoteClient, this.completer);
        } catch (DeadObjectException e2) {
            throw e2;
        } catch (RemoteException e3) {
            onFailure(ApiCall.statusFromException(e3));
        } catch (RuntimeException e4) {
            // Runtime errors bypass status conversion and fail the task with the original
            // exception.
            this.completer.fail(e4);
        }
    }

    @Override
    public final void setResult(pending.SocketClient socketClient, boolean z) {
        // Track the task until it completes
        ((Map) socketClient.pendingTasks).put(this.completer, z);
        this.completer.task.addListener(new pending.IndexedCallback(socketClient, this.completer, 18));
    }

    @Override
    public final boolean allowsAutoResolve(ApiClient client) {
        return this.method.c;
    }

    @Override
    public final Feature[] getRequiredFeatures(ApiClient client) {
        // The required features come from the method object, not from the client argument.
        return (Feature[]) method.a;
    }
}
