package com.elvevel.android.utils;

import com.elvevel.android.data.model.ModelWPConfig;
import com.google.android.gms.internal.fido.b_2;

public final class GsonCallback implements rd.a_2 {
    /**
     * Fixed to ModelWPConfig, so every event is parsed into that type.
     */
    public final Class modelClass = ModelWPConfig.class;
    public final ie.l_2 callback;

    public GsonCallback(ie.l_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void a(Object[] objArr) {
        Class cls = this.modelClass;
        b_2.f(cls, "$classOf");
        ie.l_2 callback = this.callback;
        b_2.f(callback, "$callback");
        // The first socket argument is parsed as JSON into the model class.
        callback.invoke(new com.google.gson.g_2().b(cls, objArr[0].toString()));
    }
}
