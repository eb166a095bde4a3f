/*
 * Copies the request from chain.e into a builder, gives it a JSON Content-Type and an Android
 * X-Platform pair, and returns chain.b applied to the rebuilt request.
 */
package app.network;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import ve.f_2;

public final class JsonHeaderInterceptor implements Interceptor {
    @Override
    public final Response intercept(f_2 chain) {
        Request.Builder r = chain.e.newBuilder();
        r.a("Content-Type", "application/json");
        r.a("X-Platform", "Android");
        return chain.b(r.build());
    }
}
