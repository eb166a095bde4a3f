/*
 * Single-method callback that receives a ConnectionResult describing a failed connection.
 */
package app.remote.support;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailureListener {
    void onConnectionFailed(ConnectionResult connectionResult);
}
