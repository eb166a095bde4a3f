/*
 * Status callback that removes its tracked result from the owning SocketClient's pending-results
 * map whenever it is invoked, whatever the status.
 */
package app.remote.support;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Map;

public final class ResultRemover implements com.google.android.gms.common.api.j_2 {
    public final pending.SocketClient owner;
    public final BasePendingResult pendingResult;

    public ResultRemover(pending.SocketClient owner, results.TrackedResult pendingResult) {
        this.owner = owner;
        this.pendingResult = pendingResult;
    }

    @Override
    public final void a(Status status) {
        ((Map) owner.pendingResults).remove(pendingResult);
    }
}
