/*
 * Casts one movie, given by its title and URL, to a Cast receiver and reports connection, device
 * availability, progress and play/pause state to optional UI listeners. Construction sets up the
 * shared CastContext, the route button and MediaRouter discovery of remote-playback routes, and
 * starts a one-second status poll on the main looper; an exception anywhere in that setup is
 * swallowed. setOnResume and setOnPause attach and detach the session listener, and when a session
 * starts, startMirror loads the movie and registers a status callback that feeds
 * updateProgressChange and updatePlayerState. play, pause and the seeks act only while the session
 * is connected, and setOnDestroy ends the session, stops polling and drops every listener.
 */
package com.elvevel.android.ui.player.basecomponent

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import androidx.mediarouter.media.RemotePlaybackClient
import com.elvevel.android.R
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient

class CastManager(
    private val context: Context,
    private val mediaRouteButton: MediaRouteButton,
    private val movieTitle: String,
    private val movieUrl: String
) {
    /**
     * Assigned only in onSessionStarted, so until a session starts every remote call through it is
     * skipped.
     */
    private var mRemoteMediaClient: RemoteMediaClient? = null
    private var mCurrentDevice: CastDevice? = null
    private var mSelector: MediaRouteSelector? = null
    private val mediaRouter: MediaRouter = MediaRouter.getInstance(context)
    private var mRoute: MediaRouter.RouteInfo? = null
    
    private var remotePlaybackClient: RemotePlaybackClient? = null
    private var mCastSession: CastSession? = null
    private var mCastContext: CastContext? = null
  
    /**
     * Starts true and is changed only by play and pause; status updates from the receiver never
     * touch it.
     */
    private var isPlaying: Boolean = true
    private var handler: Handler = Handler(Looper.getMainLooper())
    private var runnable: Runnable? = null
    private var mConnectionListener: ConnectionListener? = null
    private var mProgressUpdateListener: ProgressUpdateListener? = null
    private var mDeviceListener: DeviceListener? = null
    private var mPlayerStateListener: PlayerStateListener? = null


    /**
     * Registered in init for routes that match the remote-playback selector; provider additions
     * and changes drive the device-available and no-device callbacks.
     */
    private val mediaRouterCallback = object : MediaRouter.Callback(){
        override fun onRouteSelected(router: MediaRouter, route: MediaRouter.RouteInfo) {
            // Routes without the remote-playback category are ignored, so only matching routes get
            // a RemotePlaybackClient.
            if (route.supportsControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)) {
                mRoute = route
                remotePlaybackClient = RemotePlaybackClient(context, route)
            }
        }

        override fun onRouteUnselected(router: MediaRouter, route: MediaRouter.RouteInfo, reason: Int) {
            if (route.supportsControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)) {
                // Releases the client created when the route was selected before dropping the
                // reference.
                if (mRoute != null) {
                    remotePlaybackClient?.release()
                    remotePlaybackClient = null
                }
                mRoute = route
            }
        }

        override fun onProviderChanged(router: MediaRouter, provider: MediaRouter.ProviderInfo) {
            super.onProviderChanged(router, provider)
            checkDeviceAvailable(provider)
        }

        override fun onProviderAdded(router: MediaRouter, provider: MediaRouter.ProviderInfo) {
            super.onProviderAdded(router, provider)
            checkDeviceAvailable(provider)
        }
    }

    /**
     * Polls the receiver for status once a second; the reply arrives through the onStatusUpdated
     * callback registered in startMirror, which updates progress and play state.
     */
    private fun detectStatusTv() {
        handler = Handler(Looper.getMainLooper())
        runnable = object : Runnable {
            override fun run() {
                // An IllegalStateException from requestStatus is swallowed, so the poll keeps
                // rescheduling itself instead of ending.
                try {
                    mRemoteMediaClient?.requestStatus()
                } catch (e: IllegalStateException) {
                    //nothing to do
                }
                // Reposts itself, so the loop runs until stopDetectStatusTV removes the pending
                // callback.
                handler.postDelayed(this, 1000)
            }
        }
        runnable?.let { handler.post(it) }
    }

    private fun stopDetectStatusTV() {
        runnable?.let { handler.removeCallbacks(it) }
    }

    /**
     * Posts the same runnable again after pause removed it; this restarts the one-second loop.
     */
    private fun resumeDetectStatusTV() {
        runnable?.let { handler.post(it) }
    }

    private val sessionManagerListener = object : SessionManagerListener<CastSession> {
        override fun onSessionStarting(session: CastSession) {
            // mCurrentDevice is taken from the starting session so the connecting name is current.
            mCurrentDevice = session.castDevice
            mCurrentDevice?.let {
                it.friendlyName?.let { name ->
                    mConnectionListener?.onConnecting(name)
                }
            }
        }

        override fun onSessionStarted(session: CastSession, sessionId: String) {
            mCastSession = session
            mRemoteMediaClient = session.remoteMediaClient
            mCurrentDevice = session.castDevice
            // Must run after mRemoteMediaClient is assigned above, because startMirror loads and
            // plays through that client.
            startMirror()
           
            mCurrentDevice?.let {
                it.friendlyName?.let { name ->
                    mConnectionListener?.onConnectSuccess(name)
                }
            }
        }

        // Reports the device saved when the session was starting; the listener hears nothing if
        // that device or its name is null.
        override fun onSessionStartFailed(session: CastSession, error: Int) {
                mCurrentDevice?.let {
                    it.friendlyName?.let { name ->
                        mConnectionListener?.onConnectFailed(name)
                    }
                }
        }

        override fun onSessionEnding(session: CastSession) {
            // Do nothing
        }

        // mCastSession is not cleared here, so isConnected reads that session's own connection
        // state.
        override fun onSessionEnded(session: CastSession, error: Int) {
            mCurrentDevice?.let {
                it.friendlyName?.let { name ->
                    mConnectionListener?.onDisconnectTV(name)
                }
            }
        }

        override fun onSessionResuming(session: CastSession, sessionId: String) {
            // Do nothing
        }

        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
            // Do nothing
        }

        override fun onSessionResumeFailed(session: CastSession, error: Int) {
            mCurrentDevice?.let {
                it.friendlyName?.let { name ->
                    mConnectionListener?.onConnectFailed(name)
                }
            }
        }

        // A suspended session is reported to the UI as a failed connection.
        override fun onSessionSuspended(session: CastSession, reason: Int) {
            mCurrentDevice?.let {
                it.friendlyName?.let { name ->
                    mConnectionListener?.onConnectFailed(name)
                }
            }
        }
    }

    init {
        // If getSharedInstance throws, mCastContext stays null and the later steps are skipped, so
        // the session-listener methods and disconnectTV do nothing on the Cast context.
        try {
            mCastContext = CastContext.getSharedInstance(context)
            mediaRouteButton.setRemoteIndicatorDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_baseline_route_button
                )
            )
            CastButtonFactory.setUpMediaRouteButton(context,mediaRouteButton)
            mSelector = MediaRouteSelector.Builder()
                .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
                .build()
            // mediaRouter is set at construction, so only the selector check matters here.
            if (mSelector != null && mediaRouter != null) {
                mediaRouter.addCallback(
                    mSelector!!,
                    mediaRouterCallback,
                    MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY
                )
            }
            // Polling starts at construction, before any session exists; requestStatus is skipped
            // while the client is null.
            detectStatusTv()
        } catch (e: Exception) {
            //nothing to do
        }
    }

    /**
     * Any state other than playing or paused, such as buffering or idle, sends no callback.
     */
    private fun updatePlayerState() {
        mRemoteMediaClient?.let { client ->
            if (client.isPlaying) {
                mPlayerStateListener?.onPlaying()
            } else if (client.isPaused) {
                mPlayerStateListener?.onPaused()
            }
        }
    }

    private fun updateProgressChange() {


        mRemoteMediaClient?.mediaStatus?.streamPosition?.let {
            // The reported progress is the stream position plus 1000 ms, e.g. a position of 42000
            // is reported as 43000.
            val progress = it + 1000

            mProgressUpdateListener?.let { progressUpdate ->
                progressUpdate.onProgressChange(progress)
            }
        }
    }

    /**
     * Only the first route is inspected: a non-default first route means available, no routes
     * means none unless the router still has another matching non-default route, and a default
     * first route reports nothing.
     */
    private fun checkDeviceAvailable(provider: MediaRouter.ProviderInfo?) {
        val deviceSize = provider?.routes?.size ?: 0
        if (deviceSize > 0) {
            if (provider?.routes?.get(0)?.isDefault == false) {
                mDeviceListener?.onDeviceAvailable()
            }
        } else if (mediaRouter.routes.none { route -> !route.isDefault && mSelector?.let { route.matchesSelector(it) } == true }) {
            mDeviceListener?.onNoDevices()
        }
    }

    /**
     * Besides starting playback, this restarts the status poll that pause stopped, and notifies
     * the state listener at once without waiting for the receiver.
     */
    fun play() {
        if (mCastSession != null && mCastSession?.isConnected == true) {
            setStatusPlayer(true)
            mRemoteMediaClient?.play()
            resumeDetectStatusTV()
            mPlayerStateListener?.onPlaying()
        }
    }

    fun pause() {
        if (mCastSession != null && mCastSession?.isConnected == true) {
            setStatusPlayer(false)
            mRemoteMediaClient?.pause()
            stopDetectStatusTV()
            mPlayerStateListener?.onPaused()
        }
    }

    /**
     * value is an absolute position in milliseconds; unlike the relative seeks, this reports no
     * progress change directly and leaves that to the next status update.
     */
    fun seek(value:Long) {
        if (mCastSession != null && mCastSession?.isConnected == true) {
            val seekTime = MediaSeekOptions.Builder()
                .setPosition(value)
                .build()
            mRemoteMediaClient?.seek(seekTime)
        }
    }

    fun seekForward(value: Long) {
        if (mCastSession != null && mCastSession?.isConnected == true) {
            val seekTime = MediaSeekOptions.Builder()

            // The target is the current position plus value with no upper clamp, e.g. 60000 +
            // 10000 gives 70000 ms.
            val progressForwardTV = mRemoteMediaClient?.mediaStatus?.streamPosition?.plus(value)

            if (progressForwardTV != null) {
                seekTime.setPosition(progressForwardTV)
                mProgressUpdateListener?.onProgressChange(progressForwardTV)
            }
            mRemoteMediaClient?.seek(seekTime.build())
        }
    }

    /**
     * Target is the current position minus value, clamped at zero, e.g. 5000 - 10000 gives 0
     * ms.
     */
    fun seekRewind(value: Long) {
        if (mCastSession != null && mCastSession?.isConnected == true) {
            val seekTime = MediaSeekOptions.Builder()

            val progressRewindTV = mRemoteMediaClient?.mediaStatus?.streamPosition?.minus(value)?.coerceAtLeast(0L)

            if (progressRewindTV != null) {
                seekTime.setPosition(progressRewindTV)
                mProgressUpdateListener?.onProgressChange(progressRewindTV)
            }
            mRemoteMediaClient?.seek(seekTime.build())
        }
    }

    /**
     * Public, and also called from onSessionStarted; it loads the movie, registers the status
     * callback and then requests playback.
     */
    fun startMirror() {

            val mediaMetaData = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
            mediaMetaData.putString(MediaMetadata.KEY_TITLE, movieTitle)

            // The stream is always sent as buffered video/mp4 content, with only a title in its
            // metadata.
            val mediaInfo = MediaInfo.Builder(movieUrl)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("video/mp4")
                .setMetadata(mediaMetaData)


            val loadRequestData = MediaLoadRequestData.Builder()
                .setMediaInfo(mediaInfo.build())


            mRemoteMediaClient?.load(loadRequestData.build())


            mRemoteMediaClient?.registerCallback(object : RemoteMediaClient.Callback() {
            // Runs for each status update, whether it comes from the one-second poll or from the
            // receiver on its own.
            override fun onStatusUpdated() {
                super.onStatusUpdated()
                updateProgressChange()
                updatePlayerState()
            }
        })
        mRemoteMediaClient?.play()
    }

    /**
     * disconnectTV runs first while the listeners are still set, so onPaused can still fire before
     * they are cleared; the session listener itself is removed only in setOnPause.
     */
    fun setOnDestroy() {
        disconnectTV()
        stopDetectStatusTV()
        mConnectionListener = null
        mProgressUpdateListener = null
        mDeviceListener = null
        mPlayerStateListener = null

        mediaRouter.removeCallback(mediaRouterCallback)
    }

    /**
     * Paired with setOnResume, so session events reach this manager only between resume and pause.
     */
    fun setOnPause() {
            mCastContext?.let {
                it.sessionManager?.removeSessionManagerListener(sessionManagerListener, CastSession::class.java)
            }
    }

    fun setOnResume() {
            mCastContext?.let {
                it.sessionManager?.addSessionManagerListener(sessionManagerListener, CastSession::class.java)
            }
    }

    /**
     * Pauses first so the paused state is sent while the session is still connected, then ends the
     * session through the Cast session manager.
     */
    fun disconnectTV() {
        pause()
        mCastContext?.sessionManager?.endCurrentSession(false)
    }

    /**
     * Each register method holds one listener of its kind and replaces any earlier one.
     */
    fun registerCallbackConnection(connectionListener: ConnectionListener) {
        mConnectionListener = connectionListener
    }

    fun registerCallbackProgressUpdate(progressUpdateListener: ProgressUpdateListener) {
        mProgressUpdateListener = progressUpdateListener
    }

    fun registerCallbackDeviceListener(deviceListener: DeviceListener) {
        mDeviceListener = deviceListener
    }

    fun registerCallbackPlayerStateListener(playerStateListener: PlayerStateListener) {
        mPlayerStateListener = playerStateListener
    }

    fun isPlaying() : Boolean {
        return isPlaying
    }

    private fun setStatusPlayer(isPlaying : Boolean) {
        this.isPlaying = isPlaying
    }

    /**
     * False when no session has started or the Cast context failed to initialise.
     */
    fun isConnected(): Boolean {
        return mCastSession?.isConnected ?: false
    }

    /**
     * tvName is the Cast device's friendly name; callbacks fire only when that name is not null.
     */
    interface ConnectionListener {
        fun onConnectSuccess(tvName: String)
        fun onConnectFailed(tvName: String)
        fun onConnecting(tvName: String)

        fun onDisconnectTV(tvName: String)
    }

    interface ProgressUpdateListener {
        fun onProgressChange(positionTimeMs: Long)
    }

    interface DeviceListener {
        fun onDeviceAvailable()
        fun onNoDevices()
       
    }

    interface PlayerStateListener {
        fun onPlaying()
        fun onPaused()
    }
}
