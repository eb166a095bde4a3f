/*
 * Runs playback of one movie, read from the activity's intent, and keeps the player screen in step
 * with it through PlayerViewHelper. Local playback uses an ExoPlayer instance, while CastManager
 * callbacks hand playback to a TV and back. Download progress arrives from three places:
 * ExoObserver's state codes, the DownloadManager listener and app broadcasts. All of these only
 * act when the event belongs to the current movie. initAllExoComponent must run before either
 * initialize method, because it sets up the download tracker and manager those methods use.
 * releasePlayer and releaseComponentPlayer are separate teardown steps, and the receiver is
 * unregistered through unregisterBroadcast.
 */
package com.elvevel.android.ui.player.stream.logic

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.elvevel.android.R
import com.elvevel.android.data.model.response.Movie
import com.elvevel.android.databinding.ActivityPlayerBinding
import com.elvevel.android.ui.player.basecomponent.CastManager
import com.elvevel.android.ui.player.basecomponent.DownloadTracker
import com.elvevel.android.ui.player.basecomponent.ExoDownloadState.DOWNLOAD_COMPLETED
import com.elvevel.android.ui.player.basecomponent.ExoDownloadState.DOWNLOAD_PAUSE
import com.elvevel.android.ui.player.basecomponent.ExoDownloadState.DOWNLOAD_REMOVE
import com.elvevel.android.ui.player.basecomponent.ExoDownloadState.DOWNLOAD_RESUME
import com.elvevel.android.ui.player.basecomponent.ExoDownloadState.DOWNLOAD_RETRY
import com.elvevel.android.ui.player.basecomponent.ExoDownloadState.DOWNLOAD_START
import com.elvevel.android.ui.player.basecomponent.ExoMirrorState.EXO_DISABLE
import com.elvevel.android.ui.player.basecomponent.ExoMirrorState.EXO_ENABLE
import com.elvevel.android.ui.player.basecomponent.ExoPlayState.EXO_PAUSE
import com.elvevel.android.ui.player.basecomponent.ExoPlayState.EXO_PLAY
import com.elvevel.android.ui.player.basecomponent.ExoPlayerCenterControllerState.EXO_HIDE_CENTER_CONTROLLER
import com.elvevel.android.ui.player.basecomponent.ExoPlayerCenterControllerState.EXO_SHOW_CENTER_CONTROLLER
import com.elvevel.android.ui.player.basecomponent.ExoPlayerFeatureControllerState.EXO_DISABLE_CONTROLLER
import com.elvevel.android.ui.player.basecomponent.ExoPlayerFeatureControllerState.EXO_ENABLE_CONTROLLER
import com.elvevel.android.ui.player.basecomponent.ExoPlayerInternetState
import com.elvevel.android.ui.player.basecomponent.ExoPlayerMirrorState.EXO_MIRROR_CONNECTED
import com.elvevel.android.ui.player.basecomponent.ExoPlayerMirrorState.EXO_MIRROR_DISCONNECTED
import com.elvevel.android.ui.player.basecomponent.ExoSubtitleState
import com.elvevel.android.ui.player.basecomponent.RenderFactory
import com.elvevel.android.ui.player.basecomponent.StreamBuilder
import com.elvevel.android.ui.player.basecomponent.StreamController
import com.elvevel.android.ui.player.basecomponent.StreamMergeSource
import com.elvevel.android.ui.player.stream.activity.PlayerActivity
import com.elvevel.android.ui.player.stream.streamdialog.alertdialog.ControllerDialog
import com.elvevel.android.ui.player.stream.streamdialog.model.PlayerModel
import com.elvevel.android.ui.player.stream.streamdialog.model.QualityModel
import com.elvevel.android.ui.player.stream.streamdialog.model.SubtitleModel
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.exoplayer2.upstream.DataSource

import java.util.ArrayList

/**
 * Covers the deprecated APIs used in the class, such as the single-argument getParcelableExtra.
 */
@Suppress("DEPRECATION")
class PlayerLogicHelper(val activity: PlayerActivity) {

    /**
     * Read once from the intent during construction and may stay null. Its id is matched against
     * broadcast extras, and its movieUrl against download request URIs.
     */
    var movie: Movie? = null
    /**
     * Read when the TV disconnects so that local playback can be rebuilt. If it is still null,
     * initializeFullMovie receives null.
     */
    var playerModel: PlayerModel? = null

    /**
     * Entry 0 is treated as the automatic-quality entry, and setCurrentResolution rewrites its
     * title.
     */
    var listQuality: ArrayList<QualityModel> = ArrayList()
    var listSubtitle: ArrayList<SubtitleModel> = ArrayList()

    var listByteArraySub: ArrayList<ByteArray>? = null
    var byteArrayThumb: ByteArray? = null

    /**
     * Filled from player.duration once the player is ready. It falls back to 0 when no player
     * exists.
     */
    var totalDuration: Long = 0
    var currentDuration: Long = 0

    /**
     * Built during property initialization, so every listener object below can call it.
     */
    val mViewHelper = PlayerViewHelper(activity)

    /**
     * Properties initialize in declaration order, so movie already holds its null default when
     * this block replaces it with the intent value. Later initializers and initAllExoComponent
     * then see the loaded movie.
     */
    init {
        receiveIntentData() // get bundle (Movie)
    }

    /**
     * Created in initAllExoComponent, so it stays null until that call.
     */
    var mCastManager: CastManager? = null
    /**
     * Moves playback between phone and TV. A successful connect drops the local player, and a
     * disconnect rebuilds it from playerModel.
     */
    private val mCallbackConnection = object : CastManager.ConnectionListener {
        override fun onConnecting(tvName: String) {
            mViewHelper.showSnackBar(activity.mResources?.getString(R.string.vp_tv_connecting_to) + " " + tvName)
        }

        override fun onConnectSuccess(tvName: String) {
            mViewHelper.showSnackBar(activity.mResources?.getString(R.string.vp_tv_connected_to) + " " + tvName)
            mViewHelper.setupUIStatusMirror(EXO_MIRROR_CONNECTED)
            // Releasing here also detaches the download listener, because releasePlayer removes it
            // together with the player.
            releasePlayer()
        }

        override fun onConnectFailed(tvName: String) {
            mViewHelper.showSnackBar(activity.mResources?.getString(R.string.vp_tv_connecting_failed) + " " + tvName)
        }

        override fun onDisconnectTV(tvName: String) {
            mViewHelper.showSnackBar(activity.mResources?.getString(R.string.vp_tv_disconnected_from) + " " + tvName)
            mViewHelper.setupUIStatusMirror(EXO_MIRROR_DISCONNECTED)
            // Releases before rebuilding, so the old local player is gone before
            // initializeFullMovie builds a new one.
            releasePlayer()
            initializeFullMovie(playerModel)
            // initializeFullMovie sets playWhenReady to true. This call overrides it, so after a
            // disconnect the rebuilt player is prepared at watchTime but stays paused.
            player?.playWhenReady = false
        }
    }

    /**
     * Enables the mirror button while cast devices are visible and disables it when none remain.
     */
    private val mCallbackDeviceList = object : CastManager.DeviceListener {
        override fun onDeviceAvailable() {
            mViewHelper.setupUIMirror(EXO_ENABLE)
        }

        override fun onNoDevices() {
            mViewHelper.setupUIMirror(EXO_DISABLE)
        }
    }

    /**
     * While casting, the TV's position drives the local progress bar.
     */
    private val mCallbackProgressUpdate = object : CastManager.ProgressUpdateListener {
        override fun onProgressChange(positionTimeMs: Long) {
            mViewHelper.setupUIStatusProgressbar(positionTimeMs)
        }
    }

    /**
     * The argument names the icon to show, so playing shows EXO_PAUSE and paused shows EXO_PLAY.
     * startPlayer follows the same mapping.
     */
    private val mCallbackPlayerStateListener = object : CastManager.PlayerStateListener {
        override fun onPlaying() {
            mViewHelper.setupUIButtonPlay(EXO_PAUSE)
        }

        override fun onPaused() {
            mViewHelper.setupUIButtonPlay(EXO_PLAY)
        }
    }

    /**
     * Registered in registerBroadcast. Each action is ignored unless the Movie extra's id equals
     * the current movie's id.
     */
    private val receiverBroadcast = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "EXO_ACTION_MOVIE_DOWNLOAD_FAILED" -> {
                    val data = intent?.getParcelableExtra<Movie>("EXO_DATA")
                    if (data?.id == movie?.id) {
                        mViewHelper.showSnackBar(activity.mResources?.getString(R.string.vp_download_failed))
                        // A failed download leaves the button in retry state.
                        mViewHelper.setupUIStatusDownload(DOWNLOAD_RETRY)
                    }
                }

                "EXO_ACTION_MOVIE_CANCEL_DOWNLOAD" -> {
                    val data = intent?.getParcelableExtra<Movie>("EXO_DATA")
                    if (data?.id == movie?.id) {
                        mViewHelper.showSnackBar(activity.mResources?.getString(R.string.library_cancel_download_success))
                        // A cancelled download returns the button to its start state.
                        mViewHelper.setupUIStatusDownload(DOWNLOAD_START)
                    }
                }
            }
        }
    }

    /**
     * Maps ExoObserver's integer state codes to download UI states, and any code outside 1 to 5 is
     * ignored. For example, code 3 with percentage 99.6 shows 99, because toInt truncates, and
     * then marks the download completed.
     */
    private val mObserverListener = object : ExoObserver.ObserverListener {
        override fun onUpdateState(state: Int, percentage: Float) {
            when (state) {
                1 -> {
                    mViewHelper.setupUIStatusDownload(DOWNLOAD_RESUME)
                }
                2 -> {
                    mViewHelper.setupUIStatusDownload(DOWNLOAD_PAUSE)
                    // A percentage of -1 means none was supplied, so the progress bar keeps its
                    // last value.
                    if (percentage != -1F) {
                        mViewHelper.updateProgressDownloadStarting(percentage.toInt())
                    }
                }
                3 -> {
                    mViewHelper.updateProgressDownloadStarting(percentage.toInt())
                    mViewHelper.setupUIStatusDownload(DOWNLOAD_COMPLETED)
                }
                4 -> {
                    // Failure and removal both reset the progress bar to 0 before changing the
                    // button state.
                    mViewHelper.updateProgressDownloadStarting(0)
                    mViewHelper.setupUIStatusDownload(DOWNLOAD_RETRY)
                }
                5 -> {
                    mViewHelper.updateProgressDownloadStarting(0)
                    mViewHelper.setupUIStatusDownload(DOWNLOAD_REMOVE)
                }
            }
        }

        // Network changes only update the internet status UI; playback is not touched here.
        override fun onNetworkAvailable() {
            mViewHelper.setupUIStatusInternet(ExoPlayerInternetState.EXO_BACK_ONLINE)
        }

        override fun onNetworkUnavailable() {
            mViewHelper.setupUIStatusInternet(ExoPlayerInternetState.EXO_NO_CONNECTION)
        }
    }

    var mExoObserver: ExoObserver? = null
    var mExoDecision: ExoDecision? = null
    var mExoDownload: ExoDownload? = null
    var mExoWatchHistory: ExoWatchHistory? = null
    var mExoBottomSheet: ExoBottomSheet? = null

    /**
     * These listener objects receive this helper so they can reach its player and view helper.
     */
    private val mDecisionListener = PlayerLogicDecisionListener(this)

    private val downloadListener = PlayerLogicHelperDownloadListener(this)

    /**
     * Handles the bottom sheet's requests for the subtitle button, playback speed and the
     * missing-caption message.
     */
    private val exoBottomSheetListener = object : ExoBottomSheet.ExoBottomSheetListener {
        override fun onUpdateUIButtonSubtitle(exoSubtitleState: ExoSubtitleState) {
            mViewHelper.setupUIButtonSubtitle(exoSubtitleState)
        }

        override fun onChangePlaybackSpeed(playbackSpeed: Float) {
            // A single-argument PlaybackParameters changes only speed, keeping normal pitch. For
            // example, 1.5 plays at one and a half times normal speed.
            val param = PlaybackParameters(playbackSpeed)
            player?.playbackParameters = param
        }

        override fun onNoCaptionAvailable() {
            mViewHelper.showSnackBar(activity.mResources?.getString(R.string.vp_no_captions))
        }
    }

    /**
     * Added by both initialize methods and removed by releasePlayer. Downloads whose request URI
     * string differs from movie.movieUrl are ignored, as are states other than completed, failed
     * and removing.
     */
    private val downloadManagerListener = object : DownloadManager.Listener {
        override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, finalException: Exception?) {
            super.onDownloadChanged(downloadManager, download, finalException)
            if (download.request.uri.toString() == movie?.movieUrl) {
                when (download.state) {
                    Download.STATE_COMPLETED -> {
                        // A finished download closes any warning dialog still on screen before
                        // reporting success.
                        ControllerDialog.dismissWarningDialog()
                        mViewHelper.showSnackBar(activity.mResources?.getString(R.string.vp_download_completed))
                        mViewHelper.setupUIStatusDownload(DOWNLOAD_COMPLETED)
                    }
                    Download.STATE_FAILED -> {
                        mViewHelper.setupUIStatusDownload(DOWNLOAD_RETRY)
                    }
                    Download.STATE_REMOVING -> {
                        mViewHelper.showSnackBar(activity.mResources?.getString(R.string.vp_video_canceled))
                        mViewHelper.setupUIStatusDownload(DOWNLOAD_REMOVE)
                    }
                }
            }
        }
    }

    /**
     * Keeps the time labels in step while the user drags the progress bar. Scrub start only swaps
     * the icon; the player itself is not paused here.
     */
    private val playerTimeBarListener = object : TimeBar.OnScrubListener {
        override fun onScrubStart(timeBar: TimeBar, position: Long) {
            mViewHelper.updateStatusTimeBar(position, player?.duration ?: 0)
            mViewHelper.setupUIButtonPlay(EXO_PLAY)
        }

        override fun onScrubMove(timeBar: TimeBar, position: Long) {
            mViewHelper.updateStatusTimeBar(position, player?.duration ?: 0)
        }

        override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
            // Refreshes the labels once more when the drop point is at or past the end. With no
            // player, the duration is 0, so any non-negative position passes.
            if (position >= player?.duration ?: 0L) {
                mViewHelper.updateStatusTimeBar(position, player?.duration ?: 0)
            }
            // The drop position is sent to the cast session and stored as watch history in
            // milliseconds.
            mCastManager?.seek(position)
            mExoWatchHistory?.setWatchHistory(position.toInt())
        }
    }

    /**
     * Shows the center controls only while the player's controller is visible.
     */
    private val playerControllerVisibilityListener = PlayerControlView.VisibilityListener { its ->
        when {
            its == View.VISIBLE -> mViewHelper.setupUICenterController(EXO_SHOW_CENTER_CONTROLLER)
            else -> mViewHelper.setupUICenterController(EXO_HIDE_CENTER_CONTROLLER)
        }
    }

    private val playerEventListener = PlayerEventListener(this)

    private val onSessionListener = PlayerLogicSessionListener(this)

    /**
     * Set to true only by initializeFullMovie. initializeTrailer leaves it unchanged.
     */
    var isPlayFullMovie = false
    var trackSelections: TrackSelectionArray? = null
    var trackSelector: DefaultTrackSelector? = null
    var playerView: PlayerView? = null
    var player: SimpleExoPlayer? = null
    var renderersFactory: RenderersFactory? = null
    var dataSourceFactory: DataSource.Factory? = null
    var downloadManager: DownloadManager? = null

    var downloadTracker: DownloadTracker? = null

    /**
     * Order matters here. The tracker and manager must exist before playback is initialized, and
     * every component is built with the movie already loaded in init. Call this once per helper,
     * since each call registers the receiver again and replaces every component.
     */
    fun initAllExoComponent() {
        downloadTracker = RenderFactory.getDownloadTracker(activity.applicationContext)
        downloadManager = RenderFactory.getDownloadManager(activity.applicationContext)
        registerBroadcast()
        // +Send activity to observer all exoComponent
        mExoObserver = ExoObserver.Builder()
            .setActivity(activity)
            .setDataMovie(movie)
            .addListener(mObserverListener)
            .build()
        mExoDecision = ExoDecision.Builder()
            .setActivity(activity)
            .setResources(activity.mResources)
            .setDataMovie(movie)
            .addListener(mDecisionListener)
            .build()
        mExoDownload = ExoDownload.Builder()
            .setActivity(activity)
            .setDataMovie(movie)
            .addListener(downloadListener)
            .build()
        mExoBottomSheet = ExoBottomSheet.Builder()
            .setActivity(activity)
            .setDataMovie(movie)
            .setResources(activity.mResources)
            .addListener(exoBottomSheetListener)
            .build()
        mExoWatchHistory = ExoWatchHistory.Builder()
            .setActivity(activity)
            .setMovie(movie)
            .setRepository(activity.movieRepository, activity.accountRepository)
            .addListener(onSessionListener)
            .build()
        // A null title or URL becomes an empty string before it reaches CastManager.
        mCastManager = CastManager(
            activity.applicationContext,
            mViewHelper.mediaRouteButton,
            movie?.title.orEmpty(), movie?.movieUrl.orEmpty()
        )
        // +Starting chromecast callback
        mCastManager?.registerCallbackDeviceListener(mCallbackDeviceList)
        // Connection events decide when the local player is released or rebuilt.
        mCastManager?.registerCallbackConnection(mCallbackConnection)
        mCastManager?.registerCallbackProgressUpdate(mCallbackProgressUpdate)
        mCastManager?.registerCallbackPlayerStateListener(mCallbackPlayerStateListener)
    }

    /**
     * Called by `PlayerEventListener` once the player is ready. It re-enables the controls
     * that the initialize methods disabled and stores the duration for later use.
     */
    fun setupUIButtonPlayWhenReady() {
        mViewHelper.setupUIFeatureController(EXO_ENABLE_CONTROLLER)
        // The download button's tag tells ExoDecision what to preload. Duration below may be
        // ExoPlayer's unset-time value if the length is not yet known.
        mExoDecision?.setPreloadThumbAndSub(mViewHelper.btnDownloading.tag)
        // get duration
        totalDuration = player?.duration ?: 0
        // setup icon button
        if (player?.playWhenReady == true) {
            mViewHelper.setupUIButtonPlay(EXO_PAUSE)
        } else {
            mViewHelper.setupUIButtonPlay(EXO_PLAY)
        }
    }

    /**
     * Builds a new player for the full movie each time it is called. Controls stay disabled until
     * PlayerEventListener calls setupUIButtonPlayWhenReady.
     */
    fun initializeFullMovie(playerModel: PlayerModel?) {
        mViewHelper.setupUIFeatureController(EXO_DISABLE_CONTROLLER)
        mViewHelper.exoProgress.addListener(playerTimeBarListener)
        // Create renders
        renderersFactory = RenderFactory.buildRenderersFactory(activity.applicationContext, true)
        // Create track selector
        trackSelector = DefaultTrackSelector(activity.applicationContext)
        // Create data source factory
        dataSourceFactory = RenderFactory.getDataSourceFactory(activity.applicationContext)
        // Disable the renderer at index 2
        trackSelector?.setParameters(
            DefaultTrackSelector.ParametersBuilder(activity.applicationContext)
                .setRendererDisabled(2, true).build()
        )

        // Assumes the activity's binding is an ActivityPlayerBinding; any other type makes this
        // cast throw.
        playerView = (activity.mViewBinding as ActivityPlayerBinding).playerView
        playerView?.setControllerVisibilityListener(playerControllerVisibilityListener)
        playerView?.setShutterBackgroundColor(Color.TRANSPARENT)
        // Create player
        player = SimpleExoPlayer.Builder(
            activity.applicationContext,
            renderersFactory!!
        ).setTrackSelector(trackSelector!!).setLoadControl(StreamController.getTimeBufferController()).build()
        // The event listener is what later triggers setupUIButtonPlayWhenReady.
        player?.addListener(playerEventListener)
        // Playback starts by itself once prepare completes, unless a caller turns it off
        // afterwards, as onDisconnectTV does.
        player?.playWhenReady = true
        isPlayFullMovie = true

        // Paired with the removal in releasePlayer.
        downloadManager?.addListener(downloadManagerListener)
        playerView?.player = player
        // The merged source is cast to MediaSource, so a result of another type throws
        // ClassCastException.
        player?.setMediaSource(StreamMergeSource().getMediaSources(
            playerModel, dataSourceFactory, downloadTracker) as MediaSource)
        // Seeking before prepare resumes from the saved watch time, or from 0 when none is given.
        player?.seekTo(playerModel?.watchTime ?: 0L)
        player?.prepare()
    }

    /**
     * Builds the same player setup as initializeFullMovie, but plays one video from linkUrl with
     * no resume seek.
     */
    fun initializeTrailer(playerModel: PlayerModel?) {
        mViewHelper.setupUIFeatureController(EXO_DISABLE_CONTROLLER)
        mViewHelper.exoProgress.addListener(playerTimeBarListener)
        // Create renders
        renderersFactory = RenderFactory.buildRenderersFactory(activity.applicationContext, true)
        // Create track selector
        trackSelector = DefaultTrackSelector(activity.applicationContext)
        // Create data source factory
        dataSourceFactory = RenderFactory.getDataSourceFactory(activity.applicationContext)
        // Disable the renderer at index 2
        trackSelector?.setParameters(
            DefaultTrackSelector.ParametersBuilder(activity.applicationContext)
                .setRendererDisabled(2, true).build()
        )

        playerView = (activity.mViewBinding as ActivityPlayerBinding).playerView
        playerView?.setControllerVisibilityListener(playerControllerVisibilityListener)
        playerView?.setShutterBackgroundColor(Color.TRANSPARENT)
        // Create player
        player = SimpleExoPlayer.Builder(
            activity.applicationContext,
            renderersFactory!!
        ).setTrackSelector(trackSelector!!).setLoadControl(StreamController.getTimeBufferController())
            .build()
        player?.addListener(playerEventListener)
        player?.playWhenReady = true

        downloadManager?.addListener(downloadManagerListener)
        playerView?.player = player
        val videoSource = StreamBuilder.buildVideoMediaSource(
            Uri.parse(playerModel?.linkUrl),
            dataSourceFactory!!
        )
        // A null source leaves the player without media, but prepare is still called.
        if (videoSource != null) {
            player?.setMediaSource(videoSource)
        }
        player?.prepare()
    }

    /**
     * The filter covers the two actions handled by receiverBroadcast.
     */
    fun registerBroadcast() {
        val intentFilter = IntentFilter().apply {
            addAction("EXO_ACTION_MOVIE_DOWNLOAD_FAILED")
            addAction("EXO_ACTION_MOVIE_CANCEL_DOWNLOAD")
        }
        activity.registerReceiver(receiverBroadcast, intentFilter)
    }

    fun unregisterBroadcast() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException.
        // Catching it lets this method be called more than once.
        try {
            activity.unregisterReceiver(receiverBroadcast)
        } catch (iae: IllegalArgumentException) {
            // receiver was not registered
        }
    }

    /**
     * Releases the player before finishing the activity.
     */
    fun exitPlayer() {
        releasePlayer()
        activity.finish()
    }

    /**
     * Prepares again with the current media source. Nothing happens when the player is null.
     */
    fun retryPlayer() {
        player?.prepare()
    }

    /**
     * Clearing the reference lets startPlayer and the listeners treat playback as gone. A second
     * call finds player null and only removes the listener again.
     */
    fun releasePlayer() {
        player?.release()
        player = null
        downloadManager?.removeListener(downloadManagerListener)
    }

    /**
     * Frees the helper components and the orientation callback only. The player and broadcast
     * receiver have their own release methods.
     */
    fun releaseComponentPlayer() {
        mExoBottomSheet?.release()
        mExoDecision?.release()
        mExoDownload?.release()
        mExoObserver?.release()
        mExoWatchHistory?.release()
        mViewHelper.disableOrientationCallback()
    }

    /**
     * For example, with "720p" entry 0 becomes the automatic-quality label followed by " 720p". An
     * empty list is left unchanged.
     */
    fun setCurrentResolution(heightQuality: String) {
        if (listQuality.size > 0) {
            listQuality[0].titleQuality = "${activity.mResources?.getString(R.string.vp_auto)} $heightQuality"
        }
    }

    /**
     * Toggles play and pause. A connected cast session takes precedence over the local player.
     */
    fun startPlayer() {
        /**
         * MediaRoute
         */
        when {
            // While casting, only the TV is paused or resumed; the local player is not touched.
            mCastManager?.isConnected() == true -> when {
                mCastManager?.isPlaying() == true -> {
                    mCastManager?.pause()
                }
                else -> {
                    mCastManager?.play()
                }
            }
            /**
             * Exo
             */
            player?.isPlaying == true -> {
                // The icon is changed before the player call, using the same icon mapping as the
                // cast callbacks.
                mViewHelper.setupUIButtonPlay(EXO_PLAY)
                player?.pause()
            }
            // When player is null, neither local branch matches, so nothing happens.
            player?.isPlaying == false -> {
                mViewHelper.setupUIButtonPlay(EXO_PAUSE)
                player?.play()
            }
        }
    }

    /**
     * method receive bundle
     */
    private fun receiveIntentData() {
        // Yields null when the intent has no "EXO_DATA" Movie extra.
        movie = activity.intent.getParcelableExtra<Movie>("EXO_DATA")
    }

}
