/*
 * Listens for a socket event, parses its first argument as JSON into a ModelWPConfig with Gson,
 * and passes the parsed object to the stored callback.
 */
package com.elvevel.android.utils;

import com.elvevel.android.data.model.ModelWPConfig;
import kotlin.jvm.internal.Intrinsics;

public final class GsonCallback implements io.socket.emitter.Emitter.Listener {
    /**
     * The model class is fixed to ModelWPConfig, and the constructor offers no way to choose
     * another type.
     */
    public final Class modelClass = ModelWPConfig.class;
    public final kotlin.jvm.functions.Function1 callback;

    public GsonCallback(kotlin.jvm.functions.Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void call(Object... objArr) {
        Class cls = this.modelClass;
        Intrinsics.checkNotNullParameter(cls, "$classOf");
        kotlin.jvm.functions.Function1 callback = this.callback;
        Intrinsics.checkNotNullParameter(callback, "$callback");
        // The first socket argument is parsed as JSON into the model class.
        callback.invoke(new com.google.gson.Gson().fromJson(objArr[0].toString(), cls));
    }
}
