/*
 * Wraps a function as Android ComponentCallbacks, passing each new configuration to it. Low-memory
 * notifications are ignored.
 */
package com.yariksoffice.lingver;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import com.google.android.gms.internal.fido.b_2;

import functions.UnaryFunction;

public final class c_2 implements ComponentCallbacks
{
    public final UnaryFunction callback;

    public c_2(UnaryFunction callback)
    {
        this.callback = callback;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration)
    {
        b_2.h(configuration, "newConfig");
        // Receives the configuration after the null check on it.
        this.callback.invoke(configuration);
    }

    @Override
    public final void onLowMemory()
    {
    }
}
