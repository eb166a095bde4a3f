/*
 * Declares the SMS Retriever API descriptor once at class load, along with an abstract client
 * whose constructor passes its context, API, settings and policy straight to f_2.
 */
package app.sms;

import android.content.Context;

import com.google.android.gms.common.api.d_2;
import com.google.android.gms.common.api.e_2;
import com.google.android.gms.common.api.f_2;

import kotlinx.coroutines.channels.j_2;

public abstract class SmsRetrieverClient extends f_2 {
    public static final d_2 API;

    static {
        j_2 clientKey = new j_2();
        ApiClientBuilder clientBuilder = new ApiClientBuilder(0);
        // The descriptor pairs the name "SmsRetriever.API" with an ApiClientBuilder and a fresh
        // j_2 key.
        API = new d_2("SmsRetriever.API", clientBuilder, clientKey);
    }

    public SmsRetrieverClient(Context context, d_2 api, com.google.android.gms.common.api.b_2 settings, e_2 policy) {
        super(context, api, settings, policy);
    }
}
