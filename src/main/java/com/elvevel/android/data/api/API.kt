/*
 * Lazily builds a single shared Retrofit client and a PortalService proxy created from it. The
 * client converts bodies with Gson and uses OkHttp with body logging, a JsonHeaderInterceptor,
 * 30-second timeouts and a disk cache. Reading api builds retrofit first.
 */
package com.elvevel.android.data.api

import com.facebook.FacebookSdk
import com.google.gson.Gson
import app.network.JsonHeaderInterceptor
import app.network.PortalService
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object API {
    /**
     * Built once, on first access, under Kotlin's default synchronized lazy.
     */
    val retrofit: Retrofit by lazy {
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl("https://api.service.example")
        val gson = Gson()
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson))
        // The limit is 10 × 1024 × 1024 = 10,485,760 bytes. The !! throws on first access if
        // FacebookSdk returns no cache directory.
        val cache = Cache(FacebookSdk.getCacheDir()!!, 10L * 1024 * 1024)
        val okHttpClientBuilder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        // Logging is added before the JsonHeaderInterceptor, so it runs first and does not show
        // headers that interceptor adds.
        okHttpClientBuilder.addInterceptor(loggingInterceptor)
        val jsonHeaderInterceptor = JsonHeaderInterceptor()
        okHttpClientBuilder.addInterceptor(jsonHeaderInterceptor)
        okHttpClientBuilder.connectTimeout(30, TimeUnit.SECONDS)
        okHttpClientBuilder.readTimeout(30, TimeUnit.SECONDS)
        okHttpClientBuilder.writeTimeout(30, TimeUnit.SECONDS)
        // callTimeout limits the whole call, connecting, writing and reading together, to 30
        // seconds.
        okHttpClientBuilder.callTimeout(30, TimeUnit.SECONDS)
        okHttpClientBuilder.cache(cache)
        val okHttpClient = okHttpClientBuilder.build()
        retrofitBuilder.client(okHttpClient)
        retrofitBuilder.build()
    }

    val api: PortalService by lazy {
        retrofit.create(PortalService::class.java)
    }
}
