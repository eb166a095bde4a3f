/*
 * Exposes a PortalService through getApi, which reads the value held by the static api$delegate,
 * runs a helper check on it and casts it.
 */
package com.elvevel.android.data.api;

import ae.c_2;

import com.google.android.gms.internal.fido.b_2;

import app.network.PortalService;

public abstract class ApiProvider {
    public static final c_2 retrofit$delegate = kotlin.a_2.b(API$retrofit$2.c);
    public static final c_2 api$delegate = kotlin.a_2.b(API$api$2.c);

    public static PortalService getApi() {
        Object value = api$delegate.getValue();
        b_2.e(value, "getValue(...)");
        return (PortalService) value;
    }
}
