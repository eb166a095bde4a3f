/*
 * Wraps the movie, advertisement, watch-history, session and download-status calls of
 * ServiceCoreApi in RxJava chains that run each request on the io scheduler and report back on the
 * Android main thread through a ServiceResponseListener. Every method follows the same path: build
 * the request, subscribe, then send a successful body to onResponseSuccess (or
 * onMoreResponseSuccess for paged loads), a non-success HTTP status to onApiError with the
 * converted error body, and a thrown error to onResponseError. No method returns a value, so
 * results reach callers only through the listener.
 */
package com.elvevel.android.data.repository

import com.elvevel.android.data.model.response.AdvertisementResponse
import com.elvevel.android.data.model.response.DurationForm
import com.elvevel.android.data.model.response.GetDownloadStatusResponse
import com.elvevel.android.data.model.response.MovieResponse
import com.elvevel.android.data.model.response.MoviesResponse
import com.elvevel.android.data.model.response.TerminateResponse
import com.elvevel.android.data.model.response.UpdateDownloadStatusResponse
import com.elvevel.android.data.model.response.WatchHistoryResponse
import com.elvevel.android.data.network.ServiceResponseListener
import com.elvevel.android.data.network.api.ServiceCoreApi
import com.elvevel.android.data.preference.ProfilePreference
import com.elvevel.android.util.view.convertToError
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Keeps no state beyond the api and profile. Each authorized method reads the token from
 * ProfilePreference at call time, so a token saved to the profile applies from the next request
 * on.
 */
class MovieRepository(
    private val api: ServiceCoreApi,
    private val profile: ProfilePreference
) {

    /**
     * Unlike the other methods, this one passes the token exactly as given, with no "Bearer "
     * prefix added, and it may be null. The getMore flag picks the listener callback, so one
     * listener can tell a fresh first page from an appended page.
     */
    fun getMovies(
        token: String? = null,
        type: String? = null,
        keyword: String? = null,
        limit: Int,
        offset: Int,
        getMore: Boolean,
        listener: ServiceResponseListener<MoviesResponse>
    ) {
        api.getMovies(token, type, keyword, limit, offset)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // isSuccessful covers only 2xx statuses. A 2xx reply with a null body matches
                // neither branch, so the listener is never called for it.
                if (it.isSuccessful) {
                    it.body()?.let { response ->
                        if (getMore) {
                            listener.onMoreResponseSuccess(response)
                        } else {
                            listener.onResponseSuccess(response)
                        }
                    }
                } else {
                    // The error body is read as a string and may be null before convertToError
                    // gets it. Only responses that arrived with a non-success status come here;
                    // transport failures take the second lambda.
                    listener.onApiError(it.errorBody()?.string().convertToError())
                }
            }, {
                // Throwable.message can be null, and calling toString on it then gives the text
                // "null" rather than an empty string.
                listener.onResponseError(it.message.toString())
            })
    }

    fun getPurchasedMovies(
        limit: Int,
        offset: Int,
        getMore: Boolean,
        listener: ServiceResponseListener<MoviesResponse>
    ) {
        // The header value is "Bearer " plus the stored token, so a token "abc" is sent as "Bearer
        // abc".
        api.getPurchasedMovies(
            "Bearer " + profile.readProfile().token,
            limit,
            offset
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccessful) {
                    it.body()?.let { response ->
                        if (getMore) {
                            listener.onMoreResponseSuccess(response)
                        } else {
                            listener.onResponseSuccess(response)
                        }
                    }
                } else {
                    listener.onApiError(it.errorBody()?.string().convertToError())
                }
            }, {
                listener.onResponseError(it.message.toString())
            })
    }

    /**
     * The id is passed on as given, including null. Only one callback path exists because this is
     * a single fetch, not a paged list.
     */
    fun getMovie(
        id: Int?,
        listener: ServiceResponseListener<MovieResponse>
    ) {
        api.getMovie(
            "Bearer " + profile.readProfile().token,
            id
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccessful) {
                    it.body()?.let { response ->
                        listener.onResponseSuccess(response)
                    }
                } else {
                    listener.onApiError(it.errorBody()?.string().convertToError())
                }
            }, {
                listener.onResponseError(it.message.toString())
            })
    }

    fun getAdvertisement(
        offset: Int,
        listener: ServiceResponseListener<AdvertisementResponse>
    ) {
        // Only the offset is up to the caller; the type is fixed to "banner" and the page size to
        // 10. Paging forward means the caller moves the offset itself, for example from 0 to 10.
        api.getAdvertisements(
            type = "banner",
            limit = 10,
            offset = offset
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccessful) {
                    it.body()?.let { response ->
                        listener.onResponseSuccess(response)
                    }
                } else {
                    listener.onApiError(it.errorBody()?.string().convertToError())
                }
            }, {
                listener.onResponseError(it.message.toString())
            })
    }

    /**
     * Although marked suspend, it returns as soon as the chain is subscribed, and the outcome
     * arrives later through the listener on the main thread.
     */
    suspend fun setWatchHistory(
        rentId: Int,
        durationForm: DurationForm,
        listener: ServiceResponseListener<WatchHistoryResponse>
    ) {
        api.updateWatchHistory(
            authorize = "Bearer " + profile.readProfile().token,
            rentId = rentId,
            durationForm = durationForm
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccessful) {
                    it.body()?.let { response ->
                        listener.onResponseSuccess(response)
                    }
                } else {
                    listener.onApiError(it.errorBody()?.string().convertToError())
                }
            }, {
                listener.onResponseError(it.message.toString())
            })
    }

    /**
     * The sessionId is sent along with the bearer header, and the reply goes only to
     * onResponseSuccess, onApiError or onResponseError.
     */
    suspend fun terminate(
        sessionId: String,
        listener: ServiceResponseListener<TerminateResponse>
    ) {
        api.terminate(
            "Bearer " + profile.readProfile().token,
            sessionId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccessful) {
                    it.body()?.let { response ->
                        listener.onResponseSuccess(response)
                    }
                } else {
                    listener.onApiError(it.errorBody()?.string().convertToError())
                }
            }, {
                listener.onResponseError(it.message.toString())
            })
    }

    /**
     * Reads the download status for one movie. Like the other methods, it stays silent if a 2xx
     * reply carries no body.
     */
    suspend fun getDownloadStatus(
        movieId: Int,
        listener: ServiceResponseListener<GetDownloadStatusResponse>
    ) {
        api.getDownloadStatus(
            authorize = "Bearer " + profile.readProfile().token,
            movieId = movieId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccessful) {
                    it.body()?.let { response ->
                        listener.onResponseSuccess(response)
                    }
                } else {
                    listener.onApiError(it.errorBody()?.string().convertToError())
                }
            }, {
                listener.onResponseError(it.message.toString())
            })
    }

    /**
     * Uses the same authorization and callback routing as getDownloadStatus. The request carries
     * only the movie id and no status value, so the update it asks for is left to the api method.
     */
    suspend fun updateDownloadStatus(
        movieId: Int,
        listener: ServiceResponseListener<UpdateDownloadStatusResponse>
    ) {
        api.updateDownloadStatus(
            authorize = "Bearer " + profile.readProfile().token,
            movieId = movieId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccessful) {
                    it.body()?.let { response ->
                        listener.onResponseSuccess(response)
                    }
                } else {
                    listener.onApiError(it.errorBody()?.string().convertToError())
                }
            }, {
                listener.onResponseError(it.message.toString())
            })
    }
}
