/*
 * Immutable pairing of a connection result with an integer error code. The result goes through a
 * check before it is stored.
 */
package app.remote.support;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionFailure {
    public final ConnectionResult result;
    public final int errorCode;

    public ConnectionFailure(ConnectionResult connectionResult, int errorCode) {
        com.bumptech.glide.c_2.r(connectionResult);
        this.result = connectionResult;
        this.errorCode = errorCode;
    }

}
