/*
 * Abstract base for a remote API call tagged with an integer id. Subclasses report failures, run
 * against an ApiClient, and register their result with a SocketClient.
 */
package app.remote.support;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class ApiCall {
    public final int apiId;

    public ApiCall(int apiId) {
        this.apiId = apiId;
    }

    public abstract void onFailure(Status status);

    public abstract void onException(RuntimeException runtimeException);

    public abstract void execute(ApiClient apiClient) throws DeadObjectException;

    public abstract void setResult(pending.SocketClient socketClient, boolean z);

    /**
     * Wraps a remote failure as a status with code 19, using the exception's simple class name and
     * localized message joined by ": ".
     */
    public static Status statusFromException(RemoteException remoteException) {
        String message = remoteException.getClass().getSimpleName() + ": " + remoteException.getLocalizedMessage();
        return new Status(19, message, null, null);
    }
}
