/*
 * Acts as a broadcast receiver that, on its first broadcast, creates a CallStateListener and
 * subscribes it to call-state changes through the TelephonyManager.
 */
package com.elvevel.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneCallState extends BroadcastReceiver {
    /**
     * Null until the first onReceive. Later broadcasts to the same receiver instance find it set
     * and do not subscribe a second time.
     */
    public CallStateListener listener;

    @Override
    public final void onReceive(Context context, Intent intent) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (listener == null) {
            CallStateListener callStateListener = new CallStateListener();
            listener = callStateListener;
            // The listener keeps the context of the broadcast that created it.
            callStateListener.context = context;
            tm.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

}
