/*
 * Listens for telephony events in one of two modes, fixed by the constructor through state. Mode 0
 * (no-argument constructor) turns call-state changes into ANSWER or DECLINE broadcasts sent within
 * the owner's package. That constructor does not set owner, so a Context must be assigned to it
 * before a call event arrives. Mode 1 (observer constructors) turns display-info and service-state
 * changes into a network-type code pushed to the NetworkTypeObserver held in owner. A callback
 * outside its mode's set only runs the PhoneStateListener default.
 */
package com.elvevel.android.utils;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyDisplayInfo;

import network.NetworkTypeObserver;

public final class CallStateListener extends PhoneStateListener {
    public Object owner;
    public int state;

    public CallStateListener() {
        this.state = 0;
    }

    public final void broadcastCallAction(Boolean bool) {
        Intent intent = new Intent();
        intent.setAction(bool.booleanValue() ? "ANSWER" : "DECLINE");
        // setPackage limits the implicit broadcast to receivers in this app's own package.
        intent.setPackage(((Context) this.owner).getPackageName());
        ((Context) this.owner).sendBroadcast(intent);
    }

    @Override // android.telephony.PhoneStateListener
    public void onCallStateChanged(int callState, String phoneNumber) {
        switch (this.state) {
            case 0:
                super.onCallStateChanged(callState, phoneNumber);
                // Call state 0 (idle) sends DECLINE and 2 (off-hook) sends ANSWER. Any other
                // state, such as 1 (ringing), sends nothing.
                if (callState != 0) {
                    if (callState != 2) {
                        return;
                    } else {
                        broadcastCallAction(Boolean.TRUE);
                        return;
                    }
                }
                broadcastCallAction(Boolean.FALSE);
                return;
            default:
                super.onCallStateChanged(callState, phoneNumber);
                return;
        }
    }

    @Override // android.telephony.PhoneStateListener
    public void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
        switch (this.state) {
            case 1:
                int overrideNetworkType = telephonyDisplayInfo.getOverrideNetworkType();
                boolean isNr = true;
                // Override types 3 and 4 are the NR non-standalone types and report 10; any other
                // type reports 5.
                if (overrideNetworkType != 3 && overrideNetworkType != 4) {
                    isNr = false;
                }
                NetworkTypeObserver.updateNetworkType(isNr ? 10 : 5, (NetworkTypeObserver) this.owner);
                return;
            default:
                super.onDisplayInfoChanged(telephonyDisplayInfo);
                return;
        }
    }

    @Override // android.telephony.PhoneStateListener
    public void onServiceStateChanged(ServiceState serviceState) {
        switch (this.state) {
            case 1:
                String str = "";
                // A null state is treated as an empty string, which contains neither marker, so it
                // reports 5.
                if (serviceState != null) {
                    str = serviceState.toString();
                }
                boolean isNr = true;
                // The test is a substring search on ServiceState.toString(), so it relies on that
                // text containing nrState=CONNECTED or nrState=NOT_RESTRICTED.
                if (!str.contains("nrState=CONNECTED") && !str.contains("nrState=NOT_RESTRICTED")) {
                    isNr = false;
                }
                NetworkTypeObserver.updateNetworkType(isNr ? 10 : 5, (NetworkTypeObserver) this.owner);
                return;
            default:
                super.onServiceStateChanged(serviceState);
                return;
        }
    }

    public CallStateListener(NetworkTypeObserver observer) {
        this.state = 1;
        this.owner = observer;
    }

    /**
     * marker is ignored, so this behaves exactly like the one-argument constructor.
     */
    public CallStateListener(NetworkTypeObserver observer, int marker) {
        this(observer);
    }
}
