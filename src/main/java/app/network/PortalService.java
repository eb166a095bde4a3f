/*
 * Declares the portal HTTP API for Retrofit, with one endpoint under /v2/portal per method:
 * sign-in and tokens, VOD listing and playback, orders and payment, notifications, referrals and
 * watch parties. Every method ends with a Continuation, so Retrofit runs it as a coroutine call
 * and resumes with a retrofit2 Response. A non-2xx status arrives as a Response to inspect rather
 * than as a thrown error. Credentials go in an X-Token, X-Authorize or Authorization header
 * depending on the endpoint, so callers must pass the matching token to each method.
 */
package app.network;

import com.elvevel.android.data.model.ComingSoonList;
import com.elvevel.android.data.model.ModelAuthFacebook;
import com.elvevel.android.data.model.ModelComingSoon;
import com.elvevel.android.data.model.ModelGetVDO;
import com.elvevel.android.data.model.ModelHome;
import com.elvevel.android.data.model.ModelInActiveVOD;
import com.elvevel.android.data.model.ModelJoinRoom;
import com.elvevel.android.data.model.ModelMessage;
import com.elvevel.android.data.model.ModelMovieDetail;
import com.elvevel.android.data.model.ModelMyReferral;
import com.elvevel.android.data.model.ModelNotification;
import com.elvevel.android.data.model.ModelPayment;
import com.elvevel.android.data.model.ModelPaymentMPGS;
import com.elvevel.android.data.model.ModelPendingMember;
import com.elvevel.android.data.model.ModelPresign;
import com.elvevel.android.data.model.ModelProfile;
import com.elvevel.android.data.model.ModelRental;
import com.elvevel.android.data.model.ModelSignInWithOTP;
import com.elvevel.android.data.model.ModelSignInWithPin;
import com.elvevel.android.data.model.ModelSplashScreen;
import com.elvevel.android.data.model.ModelVDODownload;
import com.elvevel.android.data.model.ModelWPToken;
import com.elvevel.android.data.model.ModelWatchParty;

import jf.p_2;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PortalService {

    /**
     * A RequestBody parameter skips Retrofit's converters, so the caller-built body is sent
     * unchanged. The Authorization value is also sent exactly as passed, so any scheme prefix must
     * already be in the string.
     */
    @POST("/v2/portal/upload/presign")
    Object uploadPresign(@Header("Authorization") String authToken,@Body RequestBody body, Continuation<? super Response<ModelPresign>> continuation);

    @FormUrlEncoded
    @POST("/v2/portal/auth/sign-in/facebook")
    Object signInWithFacebook(
            @Header("X-Token") String authorizeToken,
            @Field("accessToken") String fbToken,
            Continuation<? super Response<ModelAuthFacebook>> continuation
    );

    /**
     * Posts phone, hashCode and type as form fields, and the reply is parsed as a plain
     * ModelMessage rather than as a token model.
     */
    @FormUrlEncoded
    @POST("/v2/portal/auth/send-otp")
    Object sendOtp(
            @Header("X-Token") String authorizeToken,
            @Field("phone") String phone,
            @Field("hashCode") String hashCode,
            @Field("type") String type,
            Continuation<? super Response<ModelMessage>> continuation
    );

    /**
     * Takes the refresh token in X-Token, not in Authorization, and returns the same
     * ModelAuthFacebook type as the Facebook sign-in, so both replies share one model.
     */
    @POST("/v2/portal/auth/refresh-token")
    Object refreshToken(
            @Header("X-Token") String refreshToken,
            @Body RequestBody body,
            Continuation<? super Response<ModelAuthFacebook>> continuation
    );

    /**
     * Sends the device id as the clientId form field, with the key in X-Authorize; no other method
     * here uses that header. The reply is a ModelSplashScreen.
     */
    @FormUrlEncoded
    @POST("/v2/portal/auth/authorize")
    Object authorize(
            @Header("X-Authorize") String packageKey,
            @Field("clientId") String deviceId,
            Continuation<? super Response<ModelSplashScreen>> continuation
    );

    @GET("/v2/portal/vod/")
    Object listVods(
            @Header("X-Token") String token,
            @Query("limit") int limit,
            @Query("offset") int offset,
            @Query("type") String type,
            @Query("isFeatured") String isFeatured,
            @Query("isFree") Boolean isFree,
            Continuation<? super Response<ModelHome>> continuation
    );

    /**
     * Like listVods but without isFeatured. Example: limit 10, offset 0, type null and isFree true
     * give /v2/portal/vod?limit=10&offset=0&isFree=true.
     */
    @GET("/v2/portal/vod")
    Object listFreeVods(
            @Header("X-Token") String token,
            @Query("limit") int limit,
            @Query("offset") int offset,
            @Query("type") String type,
            @Query("isFree") Boolean isFree,
            Continuation<? super Response<ModelHome>> continuation
    );

    /**
     * Takes no paging parameters and authenticates with Authorization rather than X-Token.
     */
    @GET("/v2/portal/vod/inactive")
    Object listInactiveVods(
            @Header("Authorization") String token,
            Continuation<? super Response<ModelInActiveVOD>> continuation
    );

    /**
     * The int vodId is written into the path in its decimal form, so 42 yields
     * /v2/portal/vod/42/watch-party.
     */
    @GET("/v2/portal/vod/{vodID}/watch-party")
    Object getWatchParty(
            @Header("Authorization") String token,
            @Path("vodID") int vodId,
            Continuation<? super Response<ModelWatchParty>> continuation
    );

    /**
     * A null coupon drops the coupon query parameter entirely, which lets the same call fetch the
     * price with or without a coupon.
     */
    @GET("/v2/portal/vod/rental")
    Object getRental(
            @Header("Authorization") String token,
            @Query("coupon") String coupon,
            Continuation<? super Response<ModelPayment>> continuation
    );

    /**
     * Paged with limit and offset like the VOD lists, and sent with X-Token.
     */
    @GET("/v2/portal/notifications")
    Object listNotifications(
            @Header("X-Token") String token,
            @Query("limit") int limit,
            @Query("offset") int offset,
            Continuation<? super Response<ModelNotification>> continuation
    );

    @GET("/v2/portal/notifications/coming-soon")
    Object listComingSoon(
            @Header("X-Token") String token,
            @Query("limit") int limit,
            @Query("offset") int offset,
            Continuation<? super Response<ModelComingSoon>> continuation
    );

    /**
     * Fetches one coming-soon entry by its string id. The reply type here is ComingSoonList, not
     * the ModelComingSoon returned by the paged listing above.
     */
    @GET("/v2/portal/notifications/coming-soon/{id}")
    Object getComingSoon(
            @Header("X-Token") String token,
            @Path("id") String id,
            Continuation<? super Response<ComingSoonList>> continuation
    );

    /**
     * Paged with limit and offset and parsed into ModelHome like the public VOD lists, but it
     * needs the Authorization header instead of X-Token.
     */
    @GET("v2/portal/vod/watch-party-library")
    Object getWatchPartyLibrary(
            @Header("Authorization") String token,
            @Query("limit") int limit,
            @Query("offset") int offset,
            Continuation<? super Response<ModelHome>> continuation
    );

    /**
     * Same ModelHome reply and paging as the watch-party library, plus an optional type query that
     * is left out when null.
     */
    @GET("/v2/portal/vod/library")
    Object getVodLibrary(
            @Header("Authorization") String token,
            @Query("limit") int limit,
            @Query("offset") int offset,
            @Query("type") String type,
            Continuation<? super Response<ModelHome>> continuation
    );

    /**
     * Shares the /v2/portal/vod path with listFreeVods and adds a search query. Retrofit
     * URL-encodes the search text, so spaces or symbols in it cannot break the query string.
     */
    @GET("/v2/portal/vod")
    Object searchVods(
            @Header("X-Token") String token,
            @Query("limit") int limit,
            @Query("offset") int offset,
            @Query("search") String search,
            @Query("type") String type,
            Continuation<? super Response<ModelHome>> continuation
    );

    /**
     * Detail for an id is fetched with X-Token, whereas playback for the same id below needs the
     * Authorization header.
     */
    @GET("/v2/portal/vod/{id}")
    Object getVodDetail(
            @Header("X-Token") String token,
            @Path("id") String id,
            Continuation<? super Response<ModelMovieDetail>> continuation
    );

    /**
     * Uses the same {id} segment as getVodDetail, returns a ModelGetVDO, and must be called with
     * the Authorization token.
     */
    @GET("/v2/portal/vod/{id}/play")
    Object getVodPlayback(
            @Header("Authorization") String token,
            @Path("id") String id,
            Continuation<? super Response<ModelGetVDO>> continuation
    );

    /**
     * The watch-time data travels in a caller-built RequestBody for the VOD named by {id}, and the
     * reply is only a ModelMessage.
     */
    @p_2("/v2/portal/vod/{id}/watch-time")
    Object updateWatchTime(
            @Header("Authorization") String token,
            @Path("id") String id,
            @Body RequestBody body,
            Continuation<? super Response<ModelMessage>> continuation
    );

    /**
     * Returns the download details for vodId as a ModelVDODownload.
     */
    @GET("/v2/portal/vod/{vodId}/download")
    Object getVodDownload(
            @Header("Authorization") String token,
            @Path("vodId") String vodId,
            Continuation<? super Response<ModelVDODownload>> continuation
    );

    /**
     * Targets the same path as getVodDownload but takes no body parameter and returns only a
     * ModelMessage.
     */
    @p_2("/v2/portal/vod/{vodId}/download")
    Object markVodDownload(
            @Header("Authorization") String token,
            @Path("vodId") String vodId,
            Continuation<? super Response<ModelMessage>> continuation
    );

    /**
     * Rental and watch-party orders each come in a plain form and an /mpgs form. The plain forms
     * return ModelRental and the /mpgs forms return ModelPaymentMPGS. All four take a caller-built
     * body and the Authorization token.
     */
    @POST("/v2/portal/vod-order/rental")
    Object createRentalOrder(
            @Header("Authorization") String token,
            @Body RequestBody body,
            Continuation<? super Response<ModelRental>> continuation
    );

    @POST("/v2/portal/vod-order/rental/mpgs")
    Object createRentalMpgsOrder(
            @Header("Authorization") String token,
            @Body RequestBody body,
            Continuation<? super Response<ModelPaymentMPGS>> continuation
    );

    @POST("/v2/portal/vod-order/watch-party")
    Object createWatchPartyOrder(
            @Header("Authorization") String token,
            @Body RequestBody body,
            Continuation<? super Response<ModelRental>> continuation
    );

    @POST("/v2/portal/vod-order/watch-party/mpgs")
    Object createWatchPartyMpgsOrder(
            @Header("Authorization") String token,
            @Body RequestBody body,
            Continuation<? super Response<ModelPaymentMPGS>> continuation
    );

    /**
     * Combines an int path value with an optional coupon query. Example: vodId 7 with a null
     * coupon gives /v2/portal/vod/7/watch-party-pricing with no query string. The reply is a
     * ModelPayment, as with getRental.
     */
    @GET("/v2/portal/vod/{vodId}/watch-party-pricing")
    Object getWatchPartyPricing(
            @Header("Authorization") String token,
            @Path("vodId") int vodId,
            @Query("coupon") String coupon,
            Continuation<? super Response<ModelPayment>> continuation
    );

    /**
     * Has no body parameter: the rental is identified only by {id} and the Authorization token.
     */
    @p_2("/v2/portal/vod/{id}/rental-complete")
    Object completeRental(
            @Header("Authorization") String token,
            @Path("id") String id,
            Continuation<? super Response<ModelMessage>> continuation
    );

    /**
     * Sends only the phone number as a form field, with the token in X-Token.
     */
    @FormUrlEncoded
    @POST("/v2/portal/auth/phone/register")
    Object registerPhone(
            @Header("X-Token") String token,
            @Field("phone") String phone,
            Continuation<? super Response<ModelMessage>> continuation
    );

    /**
     * Sends phone, otp and pin together as form fields in one request.
     */
    @FormUrlEncoded
    @POST("/v2/portal/auth/phone/setup-pin")
    Object setupPin(
            @Header("X-Token") String token,
            @Field("phone") String phone,
            @Field("otp") String otp,
            @Field("pin") String pin,
            Continuation<? super Response<ModelMessage>> continuation
    );

    /**
     * The phone number travels as a path segment, so Retrofit URL-encodes it, and a slash inside
     * it is escaped instead of adding a segment.
     */
    @GET("/v2/portal/auth/phone/check/{phone}")
    Object checkPhone(
            @Header("X-Token") String token,
            @Path("phone") String phone,
            Continuation<? super Response<ModelMessage>> continuation
    );

    /**
     * OTP and PIN sign-in both post the phone field, plus otp or pin respectively. They return
     * different models, ModelSignInWithOTP and ModelSignInWithPin.
     */
    @FormUrlEncoded
    @POST("/v2/portal/auth/sign-in/phone/otp")
    Object signInWithOtp(
            @Header("X-Token") String token,
            @Field("phone") String phone,
            @Field("otp") String otp,
            Continuation<? super Response<ModelSignInWithOTP>> continuation
    );

    @FormUrlEncoded
    @POST("/v2/portal/auth/sign-in/phone/pin")
    Object signInWithPin(
            @Header("X-Token") String token,
            @Field("phone") String phone,
            @Field("pin") String pin,
            Continuation<? super Response<ModelSignInWithPin>> continuation
    );

    @GET("/v2/portal/auth/profile")
    Object getProfile(
            @Header("Authorization") String token,
            Continuation<? super Response<ModelProfile>> continuation
    );

    /**
     * Same path as getProfile. It takes the changes as a caller-built body and replies with a
     * ModelMessage instead of the profile.
     */
    @p_2("/v2/portal/auth/profile")
    Object updateProfile(
            @Header("Authorization") String token,
            @Body RequestBody body,
            Continuation<? super Response<ModelMessage>> continuation
    );

    /**
     * Sends the device details as a caller-built body to the path that deleteDevice also uses.
     */
    @p_2("/v2/portal/auth/device")
    Object updateDevice(
            @Header("Authorization") String token,
            @Body RequestBody body,
            Continuation<? super Response<ModelMessage>> continuation
    );

    @HTTP(method = "DELETE", path = "/v2/portal/auth/device", hasBody = true)
    Object deleteDevice(
            @Header("Authorization") String token,
            @Body RequestBody body,
            Continuation<? super Response<ModelMessage>> continuation
    );

    /**
     * Reads the caller's own referral data, selected only by the Authorization token.
     */
    @GET("/v2/portal/referral/me")
    Object getMyReferral(
            @Header("Authorization") String token,
            Continuation<? super Response<ModelMyReferral>> continuation
    );

    /**
     * The referral to set is carried in a caller-built body, and the reply is only a ModelMessage.
     */
    @POST("/v2/portal/referral/set")
    Object setReferral(
            @Header("Authorization") String token,
            @Body RequestBody body,
            Continuation<? super Response<ModelMessage>> continuation
    );

    /**
     * Join, approve and leave all post a caller-built body. Only join returns a room model,
     * ModelJoinRoom; the other two return a ModelMessage.
     */
    @POST("/v2/portal/watch-party/join")
    Object joinWatchParty(
            @Header("Authorization") String token,
            @Body RequestBody body,
            Continuation<? super Response<ModelJoinRoom>> continuation
    );

    @POST("/v2/portal/watch-party/approve")
    Object approveWatchParty(
            @Header("Authorization") String token,
            @Body RequestBody body,
            Continuation<? super Response<ModelMessage>> continuation
    );

    @POST("/v2/portal/watch-party/leave")
    Object leaveWatchParty(
            @Header("Authorization") String token,
            @Body RequestBody body,
            Continuation<? super Response<ModelMessage>> continuation
    );

    /**
     * Members and pending members both take the party's int id in the path and are parsed into the
     * same ModelPendingMember type.
     */
    @GET("/v2/portal/watch-party/{id}/members")
    Object getWatchPartyMembers(
            @Header("Authorization") String token,
            @Path("id") int id,
            Continuation<? super Response<ModelPendingMember>> continuation
    );

    @GET("/v2/portal/watch-party/{id}/pending-members")
    Object getPendingMembers(
            @Header("Authorization") String token,
            @Path("id") int id,
            Continuation<? super Response<ModelPendingMember>> continuation
    );

    /**
     * A POST with no body parameter, where the int id alone picks the party. The reply is a
     * ModelWPToken.
     */
    @POST("/v2/portal/watch-party/{id}/renew-token")
    Object renewWatchPartyToken(
            @Header("Authorization") String token,
            @Path("id") int id,
            Continuation<? super Response<ModelWPToken>> continuation
    );

    /**
     * The checking and confirm endpoints take the same kinds of arguments, a token and a
     * caller-built body, and both answer with a ModelMessage.
     */
    @POST("/v2/portal/vod-order/smart/checking")
    Object checkSmartOrder(
            @Header("Authorization") String token,
            @Body RequestBody body,
            Continuation<? super Response<ModelMessage>> continuation
    );

    @POST("/v2/portal/vod-order/smart/confirm")
    Object confirmSmartOrder(
            @Header("Authorization") String token,
            @Body RequestBody body,
            Continuation<? super Response<ModelMessage>> continuation
    );
}
