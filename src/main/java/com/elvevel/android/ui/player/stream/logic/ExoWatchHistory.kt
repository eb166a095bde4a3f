/*
 * Reports playback position to the server and manages a socket session that enforces a limit on
 * concurrent streams. Construction reads the stored profile, creates a SocketService for the movie
 * id and, for online playback, attaches callbacks that forward socket events to OnSessionListener
 * on the UI thread. When the server reports that the session limit is reached, the socket is
 * dropped and the first active session is passed to the listener. terminate() can then end that
 * session and reconnect. setWatchHistory and terminate both call themselves again after refreshing
 * the token when the API answers with status 4410.
 */
package com.elvevel.android.ui.player.stream.logic

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.elvevel.android.data.model.response.APIError
import com.elvevel.android.data.model.response.DurationForm
import com.elvevel.android.data.model.response.GenerateTokenResponse
import com.elvevel.android.data.model.response.Movie
import com.elvevel.android.data.model.response.TerminateResponse
import com.elvevel.android.data.model.response.WatchHistoryResponse
import com.elvevel.android.data.network.ServiceResponseListener
import com.elvevel.android.data.preference.ProfilePreference
import com.elvevel.android.data.repository.MovieRepository
import com.elvevel.android.data.repository.account.AccountRepository
import com.elvevel.android.data.socket.SocketService
import com.elvevel.android.ui.player.basecomponent.ExoPlayerPlayTypeState
import com.elvevel.android.util.view.convertToSocketError
import com.google.gson.JsonSyntaxException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * All five values are nullable, and each use goes through a safe call, so a missing value makes
 * the matching step do nothing instead of throwing.
 */
class ExoWatchHistory(val activity: AppCompatActivity?, val movie : Movie?, val movieRepository: MovieRepository?, val accountRepository: AccountRepository?, val onSessionListener: OnSessionListener?) {
    /**
     * connectSocket replaces this on each connect, and the session-limit branch sets it to null,
     * so disconnectSocket does nothing until terminate reconnects.
     */
    private var mSocket: SocketService? = null
    /**
     * Holds the access and refresh tokens read for the socket and for token refresh; it stays null
     * when activity is null, and the socket is then built with a null token.
     */
    private var mProfilePreference: ProfilePreference? = null

    /**
     * Used only by Builder.build, which passes along whatever the builder holds, including nulls.
     */
    private constructor(builder: Builder) : this(
        builder.getActivity(), builder.getMovie(), builder.getMovieRepository(), builder.getAccountRepository(), builder.getOnSessionListener()
    )

    init {
        mProfilePreference = activity?.applicationContext?.let { ProfilePreference(it) }
        // The instance built here stays in mSocket only when playback is not online; for online
        // playback connectSocket replaces it with one that has listeners attached.
        mSocket = SocketService(mProfilePreference?.readProfile()?.token, movie?.id)
        connectSocket()
    }

    /**
     * Sends currentTime wrapped in a DurationForm, but only for purchased titles played online;
     * every other case returns without a request.
     */
    fun setWatchHistory(currentTime: Int) {
        if (movie?.type == "purchased" && movie.exoPlayerPlayTypeState == ExoPlayerPlayTypeState.EXO_PLAY_ONLINE) {
            // A fresh scope is created on each call and is not tied to the activity lifecycle, so
            // the request outlives a closed screen.
            CoroutineScope(Dispatchers.IO).launch {
                val durationForm = DurationForm(currentTime)
                // Both the success and the plain error callbacks are empty, so the position is
                // sent fire-and-forget.
                movieRepository?.setWatchHistory(movie.rentId, durationForm, object : ServiceResponseListener<WatchHistoryResponse> {
                    override fun onResponseSuccess(response: WatchHistoryResponse) {

                    }

                    override fun onResponseError(errorMessage: String) {

                    }

                    override fun onApiError(apiError: APIError) {
                        // Refresh the token and retry
                        if (apiError.statusCode == 4410) {
                            // Any status other than 4410 is dropped silently; on 4410 the new
                            // tokens are stored and then setWatchHistory repeats with the same
                            // currentTime.
                            CoroutineScope(Dispatchers.Main).launch {
                                accountRepository?.generateToken(
                                    mProfilePreference?.readProfile()?.refreshToken.toString(), object : ServiceResponseListener<GenerateTokenResponse> {
                                        override fun onResponseSuccess(response: GenerateTokenResponse) {
                                            // If the refresh reply has no data, nothing is stored
                                            // and the position update is not repeated.
                                            if (response.data != null) {
                                                response.data!!.apply {
                                                    mProfilePreference?.updateToken(access_token, refresh_token)
                                                    setWatchHistory(currentTime)
                                                }
                                            }
                                        }

                                        override fun onResponseError(errorMessage: String) {

                                        }

                                        override fun onApiError(apiError: APIError) {

                                        }
                                    })
                            }
                        }
                    }
                } )
            }
        }
    }

    /**
     * Does nothing unless playback is online; each call builds a new SocketService. Every callback
     * is posted with runOnUiThread, so it is dropped when activity is null.
     */
    private fun connectSocket() {
        if (movie?.exoPlayerPlayTypeState == ExoPlayerPlayTypeState.EXO_PLAY_ONLINE) {
            mSocket = SocketService(mProfilePreference?.readProfile()?.token, movie?.id)
            mSocket?.onSocketListener(object : SocketService.SocketServiceListener {
                override fun onConnect() {
                    activity?.runOnUiThread {
                        onSessionListener?.onSocketConnected()
                        onSessionListener?.onHideLoading()
                    }
                }

                override fun onCloseSession(closeSessionResponse: String) {
                    activity?.runOnUiThread {
                        onSessionListener?.onCloseSession()
                    }
                }

                // Loading is hidden first in every case. Only an error that carries a non-empty
                // activeSessions list changes state, and malformed JSON is printed and ignored.
                override fun onErrorResponse(errorResponse: String) {
                    activity?.runOnUiThread {
                        onSessionListener?.onHideLoading()
                        try {
                            val response = convertToSocketError(errorResponse)
                            if (response.error != null) {
                                if (response.error?.activeSessions != null) {
                                    // For example, activeSessions ["a", "b"] disconnects and
                                    // clears the socket, then hands "a" to
                                    // onShowSessionReachLimit.
                                    if (response.error?.activeSessions?.size!! > 0) {
                                        mSocket?.onDisconnect()
                                        mSocket = null
                                        onSessionListener?.onShowSessionReachLimit(response.error!!.activeSessions[0])
                                    }
                                }
                            }
                        } catch (e: JsonSyntaxException) {
                            e.printStackTrace()
                        }
                    }
                }
            })
        }
    }

    /**
     * Reads mSocket when the IO coroutine runs, not at call time.
     */
    fun disconnectSocket() {
        CoroutineScope(Dispatchers.IO).launch {
            mSocket?.onDisconnect()
        }
    }

    /**
     * Shows loading, then ends the given session inside the activity's lifecycleScope, so the call
     * is cancelled when the activity is destroyed.
     */
    fun terminate(sessionId: String) {
        onSessionListener?.onShowLoading()
        activity?.lifecycleScope?.launch {
            movieRepository?.terminate(sessionId,
                object : ServiceResponseListener<TerminateResponse> {
                    override fun onResponseSuccess(response: TerminateResponse) {
                        // On "ok" the loading indicator stays visible until the new socket's
                        // onConnect or onErrorResponse hides it. Any other message leaves it shown
                        // with no further callback.
                        if (response.message == "ok") {
                            connectSocket()
                        }
                    }

                    override fun onResponseError(errorMessage: String) {
                        onSessionListener?.onHideLoading()
                        onSessionListener?.onResponseError()
                    }

                    override fun onApiError(apiError: APIError) {
                        // Refresh the token and retry
                        if (apiError.statusCode == 4410) {
                            // After a successful refresh, terminate runs again and calls
                            // onShowLoading a second time.
                            activity?.lifecycleScope?.launch {
                                accountRepository?.generateToken(
                                    mProfilePreference?.readProfile()?.refreshToken.toString(), object : ServiceResponseListener<GenerateTokenResponse> {
                                        override fun onResponseSuccess(response: GenerateTokenResponse) {
                                            if (response.data != null) {
                                                response.data!!.apply {
                                                    mProfilePreference?.updateToken(access_token, refresh_token)
                                                    terminate(sessionId)
                                                }
                                            }
                                        }

                                        override fun onResponseError(errorMessage: String) {
                                            onSessionListener?.onHideLoading()
                                            onSessionListener?.onResponseError()
                                        }

                                        // A failed refresh that returns an API error closes the
                                        // whole screen instead of reporting.
                                        override fun onApiError(apiError: APIError) {
                                            activity?.finish()
                                        }
                                    })
                            }
                        } else {
                            // Any API status other than 4410 ends with a generic failure callback.
                            onSessionListener?.onHideLoading()
                            onSessionListener?.onSomethingWentWrong()
                        }
                    }
                })
        }
    }

    /**
     * Kept as the teardown entry point; it only disconnects the socket.
     */
    fun release() = disconnectSocket()

    /**
     * Each setter returns this for chaining, and any value never set reaches ExoWatchHistory as
     * null. The order of the setters does not matter, because build reads all five values at once.
     */
    class Builder() {
        private var activity: AppCompatActivity? = null
        private var movie : Movie? = null
        private var movieRepository: MovieRepository? = null
        private var accountRepository: AccountRepository? = null
        private var onSessionListener: OnSessionListener? = null

        fun setActivity(activity: AppCompatActivity?) : Builder {
            this.activity = activity
            return this
        }

        fun setMovie(movie : Movie?) : Builder {
            this.movie = movie
            return this
        }

        // Takes both repositories together and non-null, unlike the other setters.
        fun setRepository(movieRepository: MovieRepository, accountRepository: AccountRepository) : Builder {
            this.movieRepository = movieRepository
            this.accountRepository = accountRepository
            return this
        }

        fun addListener(onSessionListener: OnSessionListener?) : Builder {
            this.onSessionListener = onSessionListener
            return this
        }

        fun getActivity() : AppCompatActivity? = activity

        fun getMovieRepository() : MovieRepository? = movieRepository

        fun getAccountRepository() : AccountRepository? = accountRepository

        fun getMovie() : Movie? = movie

        fun getOnSessionListener() : OnSessionListener? = onSessionListener

        fun build() : ExoWatchHistory {
            return ExoWatchHistory(this)
        }
    }

    /**
     * onShowLoading is called only from terminate, while onHideLoading comes from a socket
     * connect, a socket error and the terminate failure paths. Socket-driven callbacks arrive
     * through runOnUiThread.
     */
    interface OnSessionListener {
        fun onSocketConnected()

        fun onCloseSession()

        /**
         * Receives the first entry of the server's activeSessions list, which can be passed back
         * to terminate.
         */
        fun onShowSessionReachLimit(activeSession : String)

        fun onShowLoading()

        fun onHideLoading()

        fun onSomethingWentWrong()

        fun onResponseError()
    }
}
