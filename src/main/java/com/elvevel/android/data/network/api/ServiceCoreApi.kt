/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, and the companion's invoke
 * operator builds a working implementation, so `ServiceCoreApi()` returns a ready client. Every
 * call returns an RxJava Observable of a Retrofit Response. Non-success status codes therefore
 * arrive as a Response whose code and error body the caller inspects, while transport failures
 * still arrive as stream errors. Endpoints that take an Authorization parameter need the caller to
 * pass the header value on every call, because nothing here adds it. Methods marked FormUrlEncoded
 * send their fields as a url-encoded form, and methods with a Body parameter send it as JSON
 * through the Gson converter.
 */
package com.elvevel.android.data.network.api

import com.elvevel.android.data.model.response.AccountResponse
import com.elvevel.android.data.model.response.AdvertisementResponse
import com.elvevel.android.data.model.response.ConfirmSmartPaymentResponse
import com.elvevel.android.data.model.response.CreateMPGSOrderResponse
import com.elvevel.android.data.model.response.CreateOrderResponse
import com.elvevel.android.data.model.response.DurationForm
import com.elvevel.android.data.model.response.GenerateTokenResponse
import com.elvevel.android.data.model.response.GetAppVersionResponse
import com.elvevel.android.data.model.response.GetDownloadStatusResponse
import com.elvevel.android.data.model.response.GetProfileResponse
import com.elvevel.android.data.model.response.LoginResponse
import com.elvevel.android.data.model.response.MPGSOrderForm
import com.elvevel.android.data.model.response.MovieResponse
import com.elvevel.android.data.model.response.MoviesResponse
import com.elvevel.android.data.model.response.NotificationResponse
import com.elvevel.android.data.model.response.OrderForm
import com.elvevel.android.data.model.response.PaymentResponse
import com.elvevel.android.data.model.response.TerminateResponse
import com.elvevel.android.data.model.response.UpdateDownloadStatusResponse
import com.elvevel.android.data.model.response.WatchHistoryResponse

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ServiceCoreApi {
    @POST("account/register")
    @FormUrlEncoded
    fun register(@Field("phone") phone: String): Observable<Response<AccountResponse>>

    @POST("account/otp/send")
    @FormUrlEncoded
    fun sendOTP(@Field("phone") phone: String, @Field("hashCode") hashCode: String,
                @Field("type") type: String): Observable<Response<AccountResponse>>

    /**
     * The type argument is placed into the URL path, so a type of "x" posts to auth/login/x, while
     * phone and code travel as form fields.
     */
    @POST("auth/login/{type}")
    @FormUrlEncoded
    fun login(@Path("type") type: String, @Field("phone") phone: String,
              @Field("code") code: String): Observable<Response<LoginResponse>>

    @POST("auth/regenerate-token")
    @FormUrlEncoded
    fun generateToken(@Field("refreshToken") refreshToken: String): Observable<Response<GenerateTokenResponse>>

    @PUT("account/pin/setup")
    @FormUrlEncoded
    fun setPIN(@Field("phone") phone: String, @Field("otp") otp: String,
               @Field("pin") pin: String): Observable<Response<AccountResponse>>

    /**
     * Authorization, type and search are nullable because Retrofit leaves out any header or query
     * parameter whose value is null, so a call without a token or filter sends none of them. limit
     * and offset are always sent as given, for example limit=10&offset=20.
     */
    @GET("movie")
    fun getMovies(
        @Header("Authorization") authorize: String?,
        @Query("type") type: String?,
        @Query("search") keyword: String?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Observable<Response<MoviesResponse>>

    /**
     * The id is substituted into the path, so id 5 requests movie/detail/5.
     */
    @GET("movie/detail/{id}")
    fun getMovie(
        @Header("Authorization") authorize: String,
        @Path("id") id: Int?
    ): Observable<Response<MovieResponse>>

    /**
     * Takes no Authorization header, unlike the payment and library listings below.
     */
    @GET("advertisement/{type}")
    fun getAdvertisements(
        @Path("type") type: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Observable<Response<AdvertisementResponse>>

    @GET("payment/option")
    fun getPayments(
        @Header("Authorization") authorize: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Observable<Response<PaymentResponse>>

    @GET("movie/my-library")
    fun getPurchasedMovies(
        @Header("Authorization") authorize: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Observable<Response<MoviesResponse>>

    @GET("account/profile/{phone}")
    fun getProfile(@Path("phone") phone: String): Observable<Response<GetProfileResponse>>

    @GET("notification")
    fun getNotification(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("sort") sort: String
    ): Observable<Response<NotificationResponse>>

    /**
     * The DurationForm body is serialized to JSON by the Gson converter, and rentId picks the
     * record through the path.
     */
    @PUT("movie/watch-time/{rentId}")
    fun updateWatchHistory(
        @Header("Authorization") authorize: String,
        @Path("rentId") rentId: Int,
        @Body durationForm: DurationForm
    ): Observable<Response<WatchHistoryResponse>>

    /**
     * Form-encoded like the account calls, but also needs the Authorization header.
     */
    @POST("order/smart-confirmation")
    @FormUrlEncoded
    fun confirmSmartPayment(
        @Header("Authorization") authorize: String,
        @Field("transactionId") transactionId: String,
        @Field("otp") otp: String
    ): Observable<Response<ConfirmSmartPaymentResponse>>

    @POST("order")
    fun createOrder(
        @Header("Authorization") authorize: String,
        @Body orderForm: OrderForm
    ): Observable<Response<CreateOrderResponse>>

    @POST("order/acleda-mpgs")
    fun createMGPSOrder(
        @Header("Authorization") authorize: String,
        @Body mpgsOrderForm: MPGSOrderForm
    ): Observable<Response<CreateMPGSOrderResponse>>

    @GET("app-version")
    fun getAppVersion(): Observable<Response<GetAppVersionResponse>>

    /**
     * The PUT and GET on download/{movieId} share a path and differ only in HTTP method.
     */
    @PUT("download/{movieId}")
    fun updateDownloadStatus(
        @Header("Authorization") authorize: String,
        @Path("movieId") movieId: Int
    ): Observable<Response<UpdateDownloadStatusResponse>>

    @GET("download/{movieId}")
    fun getDownloadStatus(
        @Header("Authorization") authorize: String,
        @Path("movieId") movieId: Int
    ): Observable<Response<GetDownloadStatusResponse>>

    @POST("watch-session/terminate")
    @FormUrlEncoded
    fun terminate(
        @Header("Authorization") authorize: String,
        @Field("sessionId") sessionId: String
    ): Observable<Response<TerminateResponse>>

    companion object {
        // Creates a new OkHttp client and Retrofit instance on each call, so callers who want one
        // shared instance must keep the result. Reads and writes time out after one minute and
        // connecting times out after two.
        operator fun invoke(): ServiceCoreApi {
                val okHttpClient = OkHttpClient().newBuilder().addInterceptor(httpLoggingInterceptor).
                    readTimeout(1, TimeUnit.MINUTES).writeTimeout(1, TimeUnit.MINUTES)
                    .connectTimeout(2, TimeUnit.MINUTES).build()

                // The base URL comes from the elvevel.api.url system property when it is set,
                // otherwise from the built-in default. Retrofit rejects a base URL that does not
                // end in a slash, and the relative paths above resolve under it.
                return Retrofit.Builder()
                        .client(okHttpClient)
                        .baseUrl(System.getProperty("elvevel.api.url", "https://api.streaming.example/client/"))
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build().create(ServiceCoreApi::class.java)
            }

        // A getter rather than a stored value, so each access builds a fresh interceptor.
        private val httpLoggingInterceptor: HttpLoggingInterceptor
            get() {
                val httpLoggingInterceptor = HttpLoggingInterceptor()
                // Only request and response lines, so tokens, OTPs and PINs stay out of the log
                return httpLoggingInterceptor.apply { level = HttpLoggingInterceptor.Level.BASIC }
            }
    }
}
