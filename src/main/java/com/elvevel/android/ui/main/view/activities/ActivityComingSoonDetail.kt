/*
 * Shows one coming-soon title (release date, title, genres and HTML description) and plays its
 * trailer in an embedded player. onCreate binds the views by hand, then gets the details either
 * from ComingSoonViewModel, when a network is available, or from intent extras. Both paths fill
 * the string fields and then call bindDetails and then initPlayer. Whether landscape full-screen
 * is on is kept in fullScreenButton.tag, which the click handler, onBackPressed and
 * refreshLayoutForOrientation all read. The companion's audioManager and brightnessLevel are
 * shared with the two ControlVolume callback classes.
 */
package com.elvevel.android.ui.main.view.activities

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider

import com.elvevel.android.R
import com.elvevel.android.data.model.ComingSoonGenres
import com.elvevel.android.data.model.ComingSoonList
import com.elvevel.android.data.model.ModelSingleton
import com.elvevel.android.ui.main.viewmodel.ComingSoonViewModel
import com.elvevel.android.utils.AndroidUtils
import com.elvevel.android.utils.LanguageDialog
import com.github.vkay94.dtpv.DoubleTapPlayerView
import com.github.vkay94.dtpv.youtube.YouTubeOverlay
import com.google.android.exoplayer2.s_2
import com.google.android.exoplayer2.t0_2
import com.google.android.exoplayer2.x1_2
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.common.collect.ImmutableSet
import com.lukelorusso.verticalseekbar.VerticalSeekBar

import app.binding.PlayerLayoutBinding
import factory.ParamsRepositoryFactory
import helpers.LanguageHelper
import layouts.LoadingBinding
import views.ViewFinder

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone

import kotlin.jvm.internal.Ref

class ActivityComingSoonDetail : AppCompatActivity(), AudioManager.OnAudioFocusChangeListener {

    private lateinit var binding: PlayerLayoutBinding
    private lateinit var backButton: ImageView
    private lateinit var fullScreenButton: ImageView
    private lateinit var playerLayoutParams: RelativeLayout.LayoutParams
    private lateinit var fullScreenLayoutParams: RelativeLayout.LayoutParams
    private lateinit var viewModel: ComingSoonViewModel
    /**
     * Built in onCreate as "bearer " followed by the token stored in shared preferences, and sent
     * with the detail request.
     */
    private var headerXToken: String = ""

    // player
    lateinit var unMuteButton: ImageView
    private lateinit var replayButton: ImageView
    /**
     * Not private, like unMuteButton, because ActivityComingSoonDetailControlVolume2 clicks both
     * of them from outside the activity.
     */
    lateinit var muteButton: ImageView
    private lateinit var timeBar: DefaultTimeBar
    private lateinit var previewText: TextView
    private lateinit var durationText: TextView
    private lateinit var exitFullScreenButton: ImageView
    private lateinit var playButton: ImageView
    private lateinit var pauseButton: ImageView
    private lateinit var previousButton: ImageView
    private lateinit var nextButton: ImageView
    private lateinit var exoPlayer: x1_2
    /**
     * Changed in steps of 0.2 by previousButton and nextButton and held within [0.2, 2]: starting
     * at 1 gives 0.8 after one previous click, and repeated clicks stop at 0.2.
     */
    private var playbackSpeed: Float = 1f
    /**
     * Stored in fullScreenButton.tag. fullScreenTag means the inline layout is showing and a click
     * goes to landscape. exitFullScreenTag means landscape is showing and a click goes back.
     */
    private val fullScreenTag: Int = 1
    private val exitFullScreenTag: Int = 2
    private var countDownTimer: CountDownTimer? = null

    // coming soon
    private var title: String = ""
    /**
     * onCreate fills these from the response or from the extras before bindDetails and initPlayer
     * read them.
     */
    private var releasedAt: String = ""
    private var descriptionHtml = ""
    private var trailerUrl: String = ""
    private var genresText: String = ""

    /**
     * The zoom state starts at 1 and is held in Ref.FloatRef boxes, so ZoomScaleListener gets
     * mutable holders instead of copies. Setting GestureTouchListener on the player view replaces
     * any touch listener set earlier, so this runs once, near the end of initPlayer.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupScaleGesture() {
        val mScaleFactor = Ref.FloatRef().apply { element = 1f }
        val mMinZoom = Ref.FloatRef().apply { element = 1f }
        val exoContentFrameLayout = findViewById<AspectRatioFrameLayout>(R.id.exo_content_frame)
        val scaleListener = ZoomScaleListener(
            mScaleFactor,
            this,
            exoContentFrameLayout,
            mMinZoom
        )
        val scaleGestureDetector = ScaleGestureDetector(applicationContext, scaleListener)
        val ls = GestureTouchListener(
            scaleGestureDetector,
            this
        )

        (binding.playerView as DoubleTapPlayerView).setOnTouchListener(ls)
    }

    /**
     * Builds the player, wires every control, picks a media source from trailerUrl and starts it.
     * trailerUrl must already be set. Any exception is logged by message only, so a failure
     * partway leaves the later steps undone.
     */
    private fun initPlayer() {
        try {
            exoPlayer = s_2(this).a()

            // Button's View
            backButton = findViewById(R.id.iv_back)
            muteButton = findViewById(R.id.iv_mute)
            unMuteButton = findViewById(R.id.iv_unMute)
            fullScreenButton = findViewById(R.id.iv_full_screen)
            previousButton = findViewById(R.id.seek_prev)
            nextButton = findViewById(R.id.seek_next)
            timeBar = findViewById(R.id.exo_progress)
            previewText = binding.preview
            durationText = findViewById(R.id.duration)
            exitFullScreenButton = findViewById(R.id.iv_full_screen_exit)
            playButton = findViewById(R.id.exo_play)
            pauseButton = findViewById(R.id.exo_pause)
            replayButton = findViewById(R.id.btn_replay)

            // hide controls this screen does not use
            findViewById<ImageView>(R.id.btn_trailer_share).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.constraint_user_request).visibility = View.GONE
            backButton.visibility = View.GONE

            // A tap on the thumbnail goes through onBackPressed, so the landscape and loading
            // checks there also apply.
            binding.thumbnail.setOnClickListener {
                onBackPressed()
            }

            exoPlayer.b0(0f)
            // muteButton passes 1 to b0 and unMuteButton passes 0. Each one hides itself and shows
            // the other, so only one of them is visible at a time.
            muteButton.setOnClickListener {
                val volume = 1.0f
                exoPlayer.b0(volume)
                muteButton.visibility = View.GONE
                unMuteButton.visibility = View.VISIBLE
            }

            unMuteButton.setOnClickListener {
                val volume = 0.0f
                exoPlayer.b0(volume)
                muteButton.visibility = View.VISIBLE
                unMuteButton.visibility = View.GONE
            }


            // replay on click button
            replayButton.setOnClickListener {
                // The replay button passes position 0 to K.
                exoPlayer.K(0L)
            }

            // Shows the new speed as "1/" plus the value, for example "1/0.8" after one click from
            // 1.
            previousButton.setOnClickListener {
                try {
                    playbackSpeed = (playbackSpeed - 0.2f).coerceIn(0.2f, 2f)
                    exoPlayer.setPlaybackSpeed(playbackSpeed)
                    showToast(this, String.format("1/%s", playbackSpeed))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


            // Shows "x" plus the value, for example "x1.2" after one click from 1.
            nextButton.setOnClickListener {
                try {
                    // Increment the value by the specified count within the range
                    playbackSpeed = (playbackSpeed + 0.2f).coerceIn(0.2f, 2f)
                    exoPlayer.setPlaybackSpeed(playbackSpeed)
                    showToast(this, String.format("x%s", playbackSpeed))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // updatePlayerSize must run before enterFullScreen and before the first click, because
            // it creates the lateinit fullScreenLayoutParams that the click handler uses.
            updatePlayerSize()
            enterFullScreen()

            fullScreenButton.tag = fullScreenTag
            fullScreenButton.setOnClickListener {
                // Going to landscape stretches the overlay and the player view to MATCH_PARENT.
                // Going back asks for portrait on phones (or the full sensor on tablets) and
                // rebuilds the inline layout.
                if (fullScreenButton.tag == fullScreenTag) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    binding.overlay.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    (binding.playerView as DoubleTapPlayerView).layoutParams.height =
                        ViewGroup.LayoutParams.MATCH_PARENT
                    (binding.youTubeOverlay as YouTubeOverlay).layoutParams = fullScreenLayoutParams
                    fullScreenButton.tag = exitFullScreenTag
                } else {
                    requestedOrientation = if (AndroidUtils.isTablet(this)) ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR else ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    fullScreenButton.tag = fullScreenTag
                    updatePlayerSize()
                    enterFullScreen()
                }
            }

            (binding.playerView as DoubleTapPlayerView).apply {
                // The screen stays on while the view is attached, and the controller hides 3000 ms
                // after the last interaction.
                keepScreenOn = true
                controllerShowTimeoutMs = 3000
                player = exoPlayer
            }

            exoPlayer.f(PlaybackStateListener(this))
            (binding.playerView as DoubleTapPlayerView).run {
                player = this@ActivityComingSoonDetail.exoPlayer
                (this@ActivityComingSoonDetail.binding.youTubeOverlay as YouTubeOverlay).apply {
                    // When the double-tap overlay animation ends, showToast runs with an empty
                    // string, which briefly shows the empty toast layer.
                    performListener = object : YouTubeOverlay.PerformListener {
                        override fun onAnimationStart() {

                        }

                        override fun onAnimationEnd() {
                            showToast(this@ActivityComingSoonDetail, "")
                        }
                    }
                    this.player = this@ActivityComingSoonDetail.exoPlayer

                }
            }
            // This runs after the player view has its player.
            setupScaleGesture()
            exoPlayer.e0()
            if (exoPlayer.d.C.g) {
                (binding.playerView as DoubleTapPlayerView).b()
            }

            val mediaItemUri = Uri.parse(trailerUrl)
            val dataSourceFactory = k6.u_2()
            // Any URL that contains "m3u8" goes through HlsMediaSource, so ".../index.m3u8?x=1"
            // matches as well. Every other URL takes the second branch.
            val mediaSource = if (trailerUrl.takeLast(4) == "m3u8" || trailerUrl.contains("m3u8")) {
                HlsMediaSource.Factory(dataSourceFactory)
                    .f(t0_2.a(mediaItemUri))
            } else {
                val extractorsFactory = v4.j_2()
                val extractorFactory = com.google.android.material.textfield.i_2(27, extractorsFactory)
                val drmSessionManagerProvider = t4.g_2()
                val loadErrorHandlingPolicy = k6.x_2(0)
                val mediaItem = t0_2.a(mediaItemUri)
                mediaItem.F!!
                q5.q0_2(
                    mediaItem,
                    dataSourceFactory,
                    extractorFactory,
                    drmSessionManagerProvider.a(mediaItem),
                    loadErrorHandlingPolicy,
                    1_048_576
                )
            }

            exoPlayer.W(mediaSource)

            val trackSelectionBuilder = i6.g_2(exoPlayer.R())
            trackSelectionBuilder.e(ImmutableSet.u())
            exoPlayer.Z(trackSelectionBuilder.d())
            exoPlayer.prepare()
            exoPlayer.b(true)
            // This log line is written only when all of the steps above completed without
            // throwing.
            AndroidUtils.appendLogToFile(this, "Play video")
        } catch (e: Exception) {
            e.localizedMessage?.let { Log.e("Err", it) }
        }
    }

    /**
     * These are static, so they outlive any one activity instance. brightnessLevel 0 means no
     * level has been stored, and onResume then leaves the window brightness alone.
     */
    companion object {
        var audioManager: AudioManager? = null
        var brightnessLevel: Int = 0

        /**
         * Shows touchLayer with the text, fades it in and hides it 2000 ms later through the main
         * looper. Each call posts its own hide, so a hide left over from an earlier call can hide
         * a later toast early.
         */
        private fun showToast(activity: ActivityComingSoonDetail, s: String) {
            activity.binding.touchLayer.visibility = View.VISIBLE
            activity.binding.overlayContainer.text = s

            val animationFadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in)
            activity.binding.touchLayer.startAnimation(animationFadeIn)

            Handler(Looper.getMainLooper()).postDelayed({
                activity.binding.touchLayer.visibility = View.GONE
            }, 2000)
        }

        /**
         * Joins the genre names with " · ", for example ["Drama", "Comedy"] gives "Drama ·
         * Comedy". An empty list gives "". removeSuffix strips only the one trailing separator.
         */
        fun joinGenres(data: java.util.ArrayList<ComingSoonGenres>) : String {
            var genre = ""
            data.forEach { genre += "${it.name} · " }
            return genre.removeSuffix(" · ")
        }

    }

    /**
     * AudioManager reports a focus loss as a negative code. Positive codes do nothing, so getting
     * focus back does not resume playback. Every other code logs "pause video", sets the pause
     * icon and passes false to b.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when {
            focusChange > 0 -> Unit // focus gained
            else -> try {
                AndroidUtils.appendLogToFile(this@ActivityComingSoonDetail, "pause video")
                pauseButton.setImageResource(R.drawable.ic_pause)
                exoPlayer.b(false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Phones are locked to sensor portrait, while tablets may rotate freely.
        requestedOrientation = if (AndroidUtils.isTablet(this)) ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR else ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT

        // bind the layout's views by hand, failing on the first missing one
        val inflatedView = layoutInflater.inflate(R.layout.activity_coming_soon_detail, null, false)
        // missingId is updated before each lookup. When a lookup returns null, the labelled run
        // returns null and the elvis throws with that view's resource name. For example, a missing
        // tv_genres is reported as tv_genres.
        var missingId = R.id.btn_back
        binding = run bindViews@{
            val btnBack = ViewFinder.findChildViewById(R.id.btn_back, inflatedView) as ImageView?
                ?: return@bindViews null
            missingId = R.id.loading
            val loadingView = ViewFinder.findChildViewById(R.id.loading, inflatedView)
                ?: return@bindViews null
            val loading = LoadingBinding.bind(loadingView)
            missingId = R.id.nestScroll
            val nestScroll = ViewFinder.findChildViewById(R.id.nestScroll, inflatedView) as NestedScrollView?
                ?: return@bindViews null
            missingId = R.id.player
            val player = ViewFinder.findChildViewById(R.id.player, inflatedView) as DoubleTapPlayerView?
                ?: return@bindViews null
            missingId = R.id.preview
            val preview = ViewFinder.findChildViewById(R.id.preview, inflatedView) as TextView?
                ?: return@bindViews null
            missingId = R.id.progressBar
            val progressBar = ViewFinder.findChildViewById(R.id.progressBar, inflatedView) as ProgressBar?
                ?: return@bindViews null
            missingId = R.id.relative_video
            val relativeVideo = ViewFinder.findChildViewById(R.id.relative_video, inflatedView) as RelativeLayout?
                ?: return@bindViews null
            missingId = R.id.title_desc
            val titleDesc = ViewFinder.findChildViewById(R.id.title_desc, inflatedView) as TextView?
                ?: return@bindViews null
            missingId = R.id.toast_container
            val toastContainer = ViewFinder.findChildViewById(R.id.toast_container, inflatedView) as LinearLayout?
                ?: return@bindViews null
            missingId = R.id.tv_coming_soon
            val tvComingSoon = ViewFinder.findChildViewById(R.id.tv_coming_soon, inflatedView) as TextView?
                ?: return@bindViews null
            missingId = R.id.tv_genres
            val tvGenres = ViewFinder.findChildViewById(R.id.tv_genres, inflatedView) as TextView?
                ?: return@bindViews null
            missingId = R.id.tv_title
            val tvTitle = ViewFinder.findChildViewById(R.id.tv_title, inflatedView) as TextView?
                ?: return@bindViews null
            missingId = R.id.tv_toast
            val tvToast = ViewFinder.findChildViewById(R.id.tv_toast, inflatedView) as TextView?
                ?: return@bindViews null
            missingId = R.id.ytOverlay
            val ytOverlay = ViewFinder.findChildViewById(R.id.ytOverlay, inflatedView) as YouTubeOverlay?
                ?: return@bindViews null
            PlayerLayoutBinding(
                inflatedView as RelativeLayout, btnBack, loading, nestScroll, player,
                preview, progressBar, relativeVideo, titleDesc, toastContainer, tvComingSoon,
                tvGenres, tvTitle, tvToast, ytOverlay
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: ".plus(inflatedView.resources.getResourceName(missingId))
        )

        // requestWindowFeature has to come before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // From API 28 the window may draw into the short-edge display cutout, so the player can
        // fill the notch area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        // This sets the shared companion field that the key handlers and ControlVolume2 rely on.
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        val view = binding.rootLayout
        setContentView(view)
        val factory = ParamsRepositoryFactory(androidx.work.impl.constraints.controllers.e_2(1), 1)
        viewModel =
            ViewModelProvider(this, factory)[ComingSoonViewModel::class.java]

        val sharedPrefs = getSharedPreferences("xToken", MODE_PRIVATE)
        val xToken = sharedPrefs?.getString("xToken", null)
        headerXToken = "bearer $xToken"

        // When this map is null, each value is read from a plain string extra of the same key.
        val extras = AndroidUtils.getMapExtra(intent)

        if (AndroidUtils.isNetworkAvailable(this)) {
            // A null id becomes the text "null" through toString.
            val movieId = (if (extras != null) extras["id"] else intent.getStringExtra("id")).toString()
            try {
                viewModel = ComingSoonViewModel(androidx.work.impl.constraints.controllers.e_2(1))
                viewModel.fetchComingSoonDetail(headerXToken, movieId)

                // The observer handles the first response only. It fills the fields and binds them
                // (or shows a dialog on failure), always calls initPlayer, and then removes itself
                // so that later emissions cannot build a second player.
                viewModel.comingSoonDetail.observe(this) {
                    if (it.isSuccessful) {
                        val response = it.body() as ComingSoonList?
                        val id = response?.id
                        title = response?.title.toString()
                        trailerUrl = response?.trailerUrl.toString()
                        descriptionHtml = response?.description.toString()
                        releasedAt = response?.releasedAt.toString()
                        genresText = "${response?.vodGenres?.let { joinGenres(it) }}"
                        bindDetails()
                    }
                    else {
                        val title = getString(R.string.dialog_something_went_wrong_title)
                        val message = getString(R.string.dialog_something_went_wrong_message)
                        val yesBtnText = getString(R.string.dialog_btn_okay)
                        val yesOnclick = Runnable {}
                        LanguageDialog(this, title, message, "", yesBtnText, yesOnclick).show()
                    }
                    initPlayer()
                    viewModel.comingSoonDetail.removeObservers(this)
                }

                // While loading, only the loading view shows. onBackPressed also ignores back
                // presses while it is visible.
                viewModel.loading.observe(this) {
                    if (it) {
                        binding.controls.linearLoading.visibility = View.VISIBLE
                        binding.gestureLayout.visibility = View.GONE
                        binding.overlay.visibility = View.GONE
                    } else {
                        binding.controls.linearLoading.visibility = View.GONE
                        binding.gestureLayout.visibility = View.VISIBLE
                        binding.overlay.visibility = View.VISIBLE
                    }
                }

            } catch (e: Exception) {
                e.localizedMessage?.let { Log.e("Error", it) }
            }

        } else {
            // Offline path: details and genres come from the extras, and genres arrive as JSON
            // text that is parsed into a JSONArray.
            if (extras != null) extras["id"].toString() else intent.getStringExtra("id")
            title = (if (extras != null) extras["title"] else intent.getStringExtra("title")).toString()
            descriptionHtml = (if (extras != null) extras["descHtml"] else intent.getStringExtra("descHtml")).toString()
            releasedAt = (if (extras != null) extras["releasedAt"] else intent.getStringExtra("releasedAt")).toString()
            val jsonObject = "${if (extras != null) extras["vodGenres"] else intent.getStringExtra("vodGenres")}"
            val vodGenreJsonArray = AndroidUtils.parseJson(jsonObject)
            val vodGenreArray = java.util.ArrayList<ComingSoonGenres>()
            if (vodGenreJsonArray != null) {
                // The range 1..length with index i - 1 visits 0 to length - 1. A length of 0 gives
                // an empty range. A missing "id" or "name" makes getString throw.
                for (i in 1..vodGenreJsonArray.length()) {
                    val aData = vodGenreJsonArray.getJSONObject(i - 1)
                    val id = aData.getString("id")
                    val name = aData.getString("name")
                    vodGenreArray.add(ComingSoonGenres(id, name))
                }
            }
            genresText = joinGenres(vodGenreArray)
            bindDetails()
            initPlayer()
        }
    }

    /**
     * Branches on exoPlayer.y and sets the mute and unmute visibility to match the value passed to
     * b0. It then copies the music stream volume into the volume bar. Calling super lets the
     * system handle the key as usual.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (this::exoPlayer.isInitialized) {
                if (exoPlayer.y == 0f) {
                    exoPlayer.b0(0f)
                    muteButton.visibility = View.VISIBLE
                    unMuteButton.visibility = View.GONE
                } else {
                    exoPlayer.b0(1f)
                    muteButton.visibility = View.GONE
                    unMuteButton.visibility = View.VISIBLE
                }
                // audioManager!! relies on onCreate or onResume having set the companion field.
                findViewById<VerticalSeekBar>(R.id.verticalBar_volume).progress = audioManager!!.getStreamVolume(
                    AudioManager.STREAM_MUSIC)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Volume up always passes 1 to b0, shows unMuteButton and syncs the bar. It acts on key
        // release, while volume down acts on key press.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (this::exoPlayer.isInitialized) {
                exoPlayer.b0(1f)
                muteButton.visibility = View.GONE
                unMuteButton.visibility = View.VISIBLE
                findViewById<VerticalSeekBar>(R.id.verticalBar_volume).progress = audioManager!!.getStreamVolume(
                    AudioManager.STREAM_MUSIC)
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Requests audio focus, reapplies any stored brightness, then restarts playback. If initPlayer
     * has not run yet, touching the lateinit exoPlayer throws and the catch skips only the player
     * calls.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (audioManager == null){
                audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
            }
            audioManager!!.requestAudioFocus(this@ActivityComingSoonDetail, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
            if (brightnessLevel != 0){
                val layoutParams = window.attributes
                // Brightness is the level divided by 150, so 75 gives 0.5.
                layoutParams.screenBrightness = brightnessLevel * (1f / 150f)
                window.attributes = layoutParams
            }
            if (countDownTimer != null) countDownTimer?.start()
            exoPlayer.prepare()
            exoPlayer.K(0)
            exoPlayer.b(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // In landscape, back first leaves full screen through the button's own click handler.
        if (::fullScreenButton.isInitialized && fullScreenButton.tag == exitFullScreenTag) {
            fullScreenButton.performClick()
        } else if (binding.controls.linearLoading.visibility != View.VISIBLE) {
            countDownTimer?.cancel()
            AndroidUtils.appendLogToFile(this@ActivityComingSoonDetail, "Exit movie detail")
            setResult(RESULT_OK)
            AndroidUtils.finishWithFadeAnimation(this)
            super.onBackPressed()
        }
    }

    /**
     * Sets the inline layout. The time bar is full width and 10 px tall, the duration, exit, seek,
     * brightness and volume controls are hidden, the overlay is sized to getItemWidth, the system
     * bars are hidden and the video is fitted.
     */
    private fun enterFullScreen() {
        timeBar.apply {
            layoutParams.also {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.height = 10
            }
            b(true)
        }
        durationText.visibility = View.GONE
        exitFullScreenButton.visibility = View.GONE
        fullScreenButton.visibility = View.VISIBLE
        timeBar.apply {
            val listParams = layoutParams as ViewGroup.MarginLayoutParams
            listParams.setMargins(0, 0, 0, 0)
        }
        fullScreenButton.apply {
            val listParams = layoutParams as ViewGroup.MarginLayoutParams
            listParams.setMargins(0, 0, 0, 10)
        }
        previewText.apply {
            val listParams = layoutParams as ViewGroup.MarginLayoutParams
            listParams.setMargins(25, 0, 0, 25)
        }
        binding.overlay.apply {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = AndroidUtils.getItemWidth(this@ActivityComingSoonDetail)
        }
        nextButton.visibility = View.GONE
        previousButton.visibility = View.GONE
        x6.b_2.N(window, true)
        WindowInsetsControllerCompat(
            window,
            binding.overlay
        ).let { controller ->
            controller.hide(WindowInsetsCompat.Type.systemBars())
        }
        (binding.playerView as DoubleTapPlayerView).setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)

        findViewById<RelativeLayout>(R.id.rl_bright).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_volume).visibility = View.GONE
    }

    /**
     * Sets the player height from AndroidUtils.getItemWidth. It also rebuilds both layout-param
     * objects and puts the YouTube overlay back on the inline size.
     */
    private fun updatePlayerSize() {
        val itemHeight = AndroidUtils.getItemWidth(this)
        (binding.playerView as DoubleTapPlayerView).layoutParams.height = itemHeight
        playerLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, itemHeight
        )
        fullScreenLayoutParams =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        (binding.youTubeOverlay as YouTubeOverlay).layoutParams = playerLayoutParams
    }

    /**
     * Only the inline state (fullScreenTag) is rebuilt after a rotation, and landscape is left as
     * it is. Android calls this path only for configuration changes that the manifest declares as
     * handled.
     */
    private fun refreshLayoutForOrientation() {
        when (fullScreenButton.tag) {
            fullScreenTag -> {
                updatePlayerSize()
                enterFullScreen()
            }
        }
    }

    /**
     * releasedAt must be ISO date-time text with an offset or zone, or parse throws. Both "" and
     * "null" count as absent.
     */
    private fun bindDetails() {
        // The time is moved to the device zone before formatting. English uses "MMMM dd" and other
        // languages use "dd MMMM", and the result is prefixed with the coming_soon_desc string.
        // Month names follow the default locale, because ofPattern is given none.
        val converTimezone = if (releasedAt.isNotEmpty() && releasedAt != "null") {
            val zonedDateTime = ZonedDateTime.parse(releasedAt, DateTimeFormatter.ISO_DATE_TIME).withZoneSameInstant(
                TimeZone.getDefault().toZoneId())
            val locale: Locale = com.yariksoffice.lingver.b_2.d
            val formatter = DateTimeFormatter.ofPattern(if (LanguageHelper.isLanguage("en")) "MMMM dd" else "dd MMMM")
            "${getString(R.string.coming_soon_desc)} ${zonedDateTime.format(formatter)}"
        } else {
            ""
        }

        // binding.duration shows the release text, speedText shows the title and currentTime shows
        // the genres. An empty date or genre string hides its view.
        binding.duration.apply {
            text = converTimezone
            visibility = if (converTimezone.isNotEmpty()) View.VISIBLE else View.GONE
        }
        binding.speedText.text = title
        binding.currentTime.apply {
            text = genresText
            visibility = if (genresText.isNotEmpty()) View.VISIBLE else View.GONE
        }

        Linkify.addLinks(binding.subtitle, Linkify.WEB_URLS)
        // The description is rendered as HTML in legacy mode. LinkMovementMethod makes its links
        // clickable.
        binding.subtitle.text = Html.fromHtml(descriptionHtml, Html.FROM_HTML_MODE_LEGACY)
        binding.subtitle.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Stops the timer, clears ModelSingleton and gives up audio focus. The player calls are
     * guarded because exoPlayer may never have been set.
     */
    override fun onStop() {
        super.onStop()
        countDownTimer?.cancel()
        ModelSingleton.getInstance()?.clear()
        audioManager?.abandonAudioFocus(this@ActivityComingSoonDetail)
        if (this::exoPlayer.isInitialized) {
            exoPlayer.c0()
            exoPlayer.b(false)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        refreshLayoutForOrientation()
    }

    /**
     * Like onStop, but it also calls T on the player.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        ModelSingleton.getInstance()?.clear()
        audioManager?.abandonAudioFocus(this@ActivityComingSoonDetail)
        if (this::exoPlayer.isInitialized) {
            exoPlayer.c0()
            exoPlayer.T()
        }
    }

    /**
     * Consumes every touch that reaches the activity without being handled by a view.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }
}
