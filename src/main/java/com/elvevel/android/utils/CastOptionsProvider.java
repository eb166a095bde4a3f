/*
 * Supplies the Cast framework's options. getCastOptions builds a CastOptions object whose
 * application id comes from a string resource and which uses the library's default media options
 * and defaults. getAdditionalSessionProviders adds no extra session providers. The context is used
 * only to read that resource.
 */
package com.elvevel.android.utils;

import android.content.Context;

import com.elvevel.android.R;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.zzj;
import com.google.android.gms.cast.framework.zzl;
import com.google.android.gms.internal.cast.e_2;
import com.google.android.gms.internal.cast.zzev;
import com.google.android.gms.internal.fido.b_2;

import java.util.ArrayList;
import java.util.List;

import w6.d_2;

public final class CastOptionsProvider implements d_2 {
    @Override
    public CastOptions getCastOptions(Context context) {
        b_2.f(context, "context");
        new ArrayList().add("urn:x-cast:custom_namespace");
        List list = new ArrayList();
        LaunchOptions launchOptions = new LaunchOptions();
        zzev builder = zzev.b();
        ArrayList arrayList = new ArrayList();
        zzev.b();
        zzev.b();
        // The receiver application id comes from the app_id string resource, so it follows the
        // app's resources rather than code.
        String string = context.getString(R.string.app_id);
        CastMediaOptions mediaOptions = CastOptions.W;
        builder.a(mediaOptions);
        zzj defaultZzj = CastOptions.U;
        zzl defaultZzl = CastOptions.V;
        // An empty list and a fresh LaunchOptions are passed in. The value 0.05000000074505806 is
        // the float 0.05 widened to double.
        return new CastOptions(string, list, false, launchOptions, true, mediaOptions, true, 0.05000000074505806d, false, false, false, arrayList, true, false, defaultZzj, defaultZzl);
    }

    @Override
    public List<e_2> getAdditionalSessionProviders(Context context) {
        b_2.f(context, "context");
        // The result is null rather than an empty list, so callers must accept a null provider
        // list.
        return null;
    }
}
