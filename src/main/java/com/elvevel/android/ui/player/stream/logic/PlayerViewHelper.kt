/*
 * Wires the stream player screen to its activity. It looks up the controller views, sends their
 * clicks to the activity and turns double taps into 10 s seeks with temporary seek feedback. Pinch
 * gestures zoom the video frame, snapping to either original size or fill width. It pads the
 * controllers around a display cutout and maps player-state enums from the activity's logic helper
 * onto button icons, visibility and enabled flags. A user id label appears at 30, 60 and 90
 * percent of the duration, alternating between two positions. The activity's layout and
 * mViewBinding must exist before construction, because every view is resolved in field
 * initializers.
 */
package com.elvevel.android.ui.player.stream.logic

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.hardware.SensorManager
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Display
import android.view.Display.DEFAULT_DISPLAY
import android.view.DisplayCutout
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import androidx.databinding.DataBindingUtil
import androidx.mediarouter.app.MediaRouteButton

import com.elvevel.android.R
import com.elvevel.android.databinding.LayoutScalingTypeBinding
import com.elvevel.android.ui.player.basecomponent.ExoDownloadState
import com.elvevel.android.ui.player.basecomponent.ExoMate
import com.elvevel.android.ui.player.basecomponent.ExoMirrorState
import com.elvevel.android.ui.player.basecomponent.ExoOptionPreviewState
import com.elvevel.android.ui.player.basecomponent.ExoPlayState
import com.elvevel.android.ui.player.basecomponent.ExoPlayerCenterControllerState
import com.elvevel.android.ui.player.basecomponent.ExoPlayerFeatureControllerState
import com.elvevel.android.ui.player.basecomponent.ExoPlayerInternetState
import com.elvevel.android.ui.player.basecomponent.ExoPlayerMirrorState
import com.elvevel.android.ui.player.basecomponent.ExoSubtitleState
import com.elvevel.android.ui.player.basecomponent.StreamChecker
import com.elvevel.android.ui.player.stream.activity.PlayerActivity
import com.elvevel.android.util.DoubleTapGestureListener
import com.elvevel.android.util.view.hide
import com.elvevel.android.util.view.invisible
import com.elvevel.android.util.view.setOnSingleClickListener
import com.elvevel.android.util.view.show
import com.elvevel.android.util.view.snackBar
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.material.snackbar.Snackbar
import com.tubitv.ui.TubiLoadingView

import java.util.concurrent.TimeUnit

/**
 * The activity is both the view source and the single View.OnClickListener for every control, so
 * its onClick must tell the controls apart by view.
 */
class PlayerViewHelper(private val activity: PlayerActivity) {

    /**
     * Same binding the activity holds; some controls are reached through it, others through
     * findViewById on the same layout.
     */
    private val mViewBinding = activity.mViewBinding

    /**
     * Set in initComponentTapGesture during init; seekToPosition and isDoubleTapping read it
     * through safe calls, so they return nothing until it exists.
     */
    private var mDoubleTapGestureListener: DoubleTapGestureListener? = null

    /**
     * Pinch zoom applied to the content frame, clamped between 1 and the fill scale computed when
     * each gesture begins; when a gesture ends it is snapped to exactly 1 or that maximum.
     */
    private var mScaleFactor = 1.0f
    /**
     * Assigned only on API 28 and above, by preventLayoutFromNotchCamera; on older devices it
     * stays null and disableOrientationCallback has no effect.
     */
    private var orientationEventListener: OrientationEventListener? = null

    // define reset view handle 3s delay if doubletap gesture
    private var resetCenterControllerHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Posted by resetViewCenterControllerAfterDelay 3 s after the last double tap; it replaces the
     * seek feedback container with the overlay container again.
     */
    private var resetViewControllerRunnable: Runnable = Runnable {
        val containerMainCenterController =
            mViewBinding.containerMainCenterController
        containerMainCenterController.hide()
        containerOverlayCenterController.show()
    }

    // show the user id at fixed shares of the total time
    private var mCurrentPositionShowUserId: Long = 0
    /**
     * Built in initUserId and posted 5 s after each user id display; while it is null,
     * showUserIdBySpecific schedules no hide.
     */
    private var hidingUserIdRunnable: Runnable? = null
    /**
     * Bound to the main looper so the delayed hide touches the views on the UI thread.
     */
    private var hidingUserIdHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Left and right padding of these two containers is rewritten by insertPaddingForNotch
     * whenever cutout insets arrive.
     */
    var containerTopController: LinearLayout = activity.findViewById(R.id.containerTopController)
    var containerBottomController: LinearLayout =
        activity.findViewById(R.id.containerBottomController)
    val containerOverlayCenterController: LinearLayout =
        activity.findViewById(R.id.containerOverlayCenterController)

    // button image top
    val btnBack: ImageButton = activity.findViewById(R.id.btnBack)
    val btnDownload: ImageButton = activity.findViewById(R.id.btnDownload)
    /**
     * Captured at construction, before any download state runs, so DOWNLOAD_REMOVE can restore the
     * original icon after DOWNLOAD_COMPLETED has replaced it.
     */
    private val defaultDownloadDrawable: Drawable? = btnDownload.drawable
    /**
     * Its tag holds the last ExoDownloadState applied by setupUIStatusDownload, so other code can
     * read the current download state from the view.
     */
    val btnDownloading: RelativeLayout = activity.findViewById(R.id.btnDownloading)
    val ivStatusDownload: ImageButton = activity.findViewById(R.id.ivStatusDownload)
    val progressBar: ProgressBar = activity.findViewById(R.id.progressBar)
    val progressBarWaiting: ProgressBar = activity.findViewById(R.id.pbWaiting)


    // button image center
    val btnPlay: ImageButton = activity.findViewById(R.id.btnPlay)
    val btnSetting: ImageButton = activity.findViewById(R.id.btnSetting)
    val btnSeekForward: ImageButton = activity.findViewById(R.id.btnForward)
    val btnSeekRewind: ImageButton = activity.findViewById(R.id.btnRewind)
    /**
     * Started by showPlayerLoading and stopped whenever the play button is shown again outside
     * buffering.
     */
    val loadingExoplayer: TubiLoadingView = activity.findViewById(R.id.loadingExoplayer)

    // button text bottom
    val exoRemainTime: TextView = activity.findViewById(R.id.exoRemainTime)

    // button image bottom
    val btnSubtitle: ImageButton = activity.findViewById(R.id.btnSubtitle)
    /**
     * Its position is pushed by setupUIStatusProgressbar instead of being read from the player.
     */
    val exoProgress: DefaultTimeBar = activity.findViewById(R.id.exo_progress)

    // main feature
    val containerControllerMainFeature: LinearLayout =
        activity.findViewById(R.id.containerControllerMainFeature)

    // background blur
    val backgroundBlur: View = activity.findViewById(R.id.backgroundBlur)

    // media route button
    val mediaRouteButton: MediaRouteButton = activity.findViewById(R.id.media_route_button)

    /**
     * Clicks are wired first, then gestures; cutout handling runs only on API 28+, where the
     * DisplayCutout inset APIs exist; the user id text and its hide runnable are set up last.
     */
    init {
        initComponentClick(activity)
        initComponentTapGesture()
        // keep controllers clear of the display cutout
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) preventLayoutFromNotchCamera()
        initUserId()
    }


    /**
     * Controls that open screens or start downloads use setOnSingleClickListener, while play,
     * back, seek and the overlay take plain click listeners.
     */
    private fun initComponentClick(listener: View.OnClickListener) {
        // click on controller
        containerOverlayCenterController.setOnClickListener(listener)
        btnDownload.setOnSingleClickListener(listener)
        btnDownloading.setOnSingleClickListener(listener)
        btnPlay.setOnClickListener(listener)
        btnSetting.setOnSingleClickListener(listener)
        btnBack.setOnClickListener(listener)
        btnSeekForward.setOnClickListener(listener)
        btnSeekRewind.setOnClickListener(listener)
        btnSubtitle.setOnSingleClickListener(listener)
        mViewBinding.btnOptionPreview.setOnClickListener(listener)
    }

    private fun initComponentTapGesture() {
        mDoubleTapGestureListener =
            DoubleTapGestureListener(mViewBinding.playerView)
        // Double taps in the left 35% of the player width rewind 10 s and those in the right 35%
        // forward 10 s; the middle 30% seeks nothing but still restarts the 3 s reset. Example: at
        // width 1000 px, x=300 rewinds, x=700 forwards and x=500 only resets.
        mDoubleTapGestureListener?.setControls(object :
            DoubleTapGestureListener.PlayerDoubleTapListener {
            override fun onDoubleTapProgressUp(posX: Float, posY: Float) {
                if (posX < mViewBinding.playerView.width * 0.35) {
                    doubleClickRewinding(10000)
                } else if (posX > mViewBinding.playerView.width * 0.65) {
                    doubleClickForwarding(10000)
                }
                // reset
                resetViewCenterControllerAfterDelay()
            }
        })

        // Locals captured by the scale listener and kept across gestures: maxScale is recomputed
        // at every gesture start, and currentScaleFactor remembers the last scale announced so the
        // status message appears only when the snapped scale changes.
        var maxScale = 1f
        var currentScaleFactor = mScaleFactor
        val contentFrame: AspectRatioFrameLayout = activity.findViewById(R.id.exo_content_frame)
        val mScaleGestureDetectListener =
            object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                    // The fill scale is activity.width() divided by the frame's measured width.
                    // Example: 2400 / 1800 gives a maxScale of about 1.33; if the frame already
                    // spans the width, maxScale is 1 and zoom stays at 1.
                    maxScale = activity.width() / contentFrame.measuredWidth.toFloat()
                    return super.onScaleBegin(detector)
                }

                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    // The detector reports the change since the previous event, so it is
                    // multiplied into the running factor before clamping.
                    mScaleFactor *= detector.scaleFactor
                    // Don't let the object get too small or too large.
                    mScaleFactor =
                        if (mScaleFactor < 1f) 1f else if (mScaleFactor > maxScale) maxScale else mScaleFactor
                    // If a scale setter throws IllegalArgumentException, the frame keeps its
                    // previous scale and the gesture continues.
                    try {
                        contentFrame.scaleX = mScaleFactor
                        contentFrame.scaleY = mScaleFactor
                    } catch (ignored: IllegalArgumentException) {
                    }
                    return true
                }

                override fun onScaleEnd(detector: ScaleGestureDetector) {
                    super.onScaleEnd(detector)
                    val difference = maxScale - 1f
                    try {
                        // Snaps to whichever end is nearer. Example: maxScale 1.4 gives a
                        // difference of 0.4; releasing at 1.25 (0.25 > 0.2) snaps to 1.4, while
                        // releasing at 1.15 snaps to 1.
                        if (mScaleFactor - 1f > difference / 2) {
                            mScaleFactor = maxScale
                            contentFrame.scaleX = maxScale
                            contentFrame.scaleY = maxScale
                        } else {
                            mScaleFactor = 1f
                            contentFrame.scaleX = 1f
                            contentFrame.scaleY = 1f
                        }
                    } catch (ignored: IllegalArgumentException) {
                    }
                    // Re-tested after the snap: at maxScale the left side equals difference, which
                    // exceeds half of it unless difference is 0, so "zoomed to fill" is shown; a
                    // snap back to 1 takes the second branch and shows "original scale".
                    if (mScaleFactor - 1f > difference / 2 && currentScaleFactor != mScaleFactor) {
                        currentScaleFactor = mScaleFactor
                        showStatusScaling(
                            activity.applicationContext,
                            mViewBinding.root,
                            activity.mResources?.getString(R.string.vp_zoomed_to_fill)
                        )
                    } else if (currentScaleFactor != mScaleFactor) {
                        currentScaleFactor = mScaleFactor
                        showStatusScaling(
                            activity.applicationContext,
                            mViewBinding.root,
                            activity.mResources?.getString(R.string.vp_original_scale)
                        )
                    }
                }
            }

        // Tap and scale detection run on the same stream, so each touch event is fed to both
        // detectors in turn.
        val mGestureDetector =
            GestureDetectorCompat(activity.applicationContext, mDoubleTapGestureListener!!)
        val mScaleGestureDetector =
            ScaleGestureDetector(activity.applicationContext, mScaleGestureDetectListener)
        // Returning true consumes every event on the player view, so the view's own onTouchEvent
        // never runs for these touches.
        mViewBinding.playerView.setOnTouchListener { _, event ->
            mGestureDetector.onTouchEvent(event)
            mScaleGestureDetector.onTouchEvent(event)
            true
        }
    }

    /**
     * Only the left and right safe insets are applied, and top and bottom padding are forced to 0;
     * a null cutout leaves the existing padding untouched.
     */
    fun insertPaddingForNotch(displayCutout: DisplayCutout?) {
        if (displayCutout != null) {
            val paddingSafeInsertLeft = displayCutout.safeInsetLeft
            val paddingSafeInsertRight = displayCutout.safeInsetRight
            containerTopController.setPadding(
                paddingSafeInsertLeft,
                0,
                paddingSafeInsertRight,
                0
            )
            containerBottomController.setPadding(
                paddingSafeInsertLeft,
                0,
                paddingSafeInsertRight,
                0
            )
        }
    }

    @RequiresApi(Build.VERSION_CODES.P)
    private fun preventLayoutFromNotchCamera() {
        // Last display rotation seen; starting at 0 means the first orientation callback
        // re-applies padding if the display is already rotated.
        var currentRotate = 0
        var displayCutout: DisplayCutout? = null
        val displayManager =
            ContextCompat.getSystemService(activity, DisplayManager::class.java)
        val defaultDisplay: Display? = displayManager?.getDisplay(DEFAULT_DISPLAY)
        orientationEventListener = object :
            OrientationEventListener(activity.applicationContext, SensorManager.SENSOR_DELAY_NORMAL) {
            // Fires on sensor changes, which are more frequent than rotation changes; padding is
            // re-applied only when the display rotation differs from currentRotate, using the
            // cutout from the most recent insets.
            override fun onOrientationChanged(orientation: Int) {
                // reset padding for top and bottom
                if (currentRotate != defaultDisplay?.rotation) {
                    insertPaddingForNotch(displayCutout)
                }
                if (defaultDisplay != null) currentRotate = defaultDisplay.rotation
            }
        }
        // set position for layout
        mViewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            displayCutout = insets?.displayCutout
            insertPaddingForNotch(displayCutout)
            // Enabled only after insets have supplied a cutout, and again on each later inset
            // dispatch, which keeps it enabled.
            orientationEventListener?.enable()
            // Insets are returned unchanged, so this listener does not consume them.
            insets
        }
    }

    private fun hideUserId() {
        mViewBinding.userIdTopRight.hide()
        mViewBinding.userIdBottomCenter.hide()
    }

    /**
     * Shows one label at a time and alternates positions. Both tags start null, are set to false,
     * and the top-right label is shown first; the next call shows the bottom-center label, then
     * top-right again, and so on.
     */
    private fun showUserIdBySpecific() {
        // prepare for shown
        hideUserId()
        // Cancels a pending hide so an earlier timer cannot cut short the new 5 s display.
        if (hidingUserIdRunnable != null) hidingUserIdHandler.removeCallbacks(hidingUserIdRunnable!!)

        // select pleaceHolderView
        if (mViewBinding.userIdTopRight.tag == null && mViewBinding.userIdBottomCenter.tag == null) {
            mViewBinding.userIdTopRight.tag = false
            mViewBinding.userIdBottomCenter.tag = false
        }
        if (mViewBinding.userIdTopRight.tag == false) {
            mViewBinding.userIdTopRight.tag = true
            mViewBinding.userIdBottomCenter.tag = false
            // show user-id
            mViewBinding.userIdTopRight.show()
        } else {
            mViewBinding.userIdTopRight.tag = false
            mViewBinding.userIdBottomCenter.tag = true
            // show user-id
            mViewBinding.userIdBottomCenter.show()
        }

        // hide userID after timeout
        if (hidingUserIdRunnable != null)
            hidingUserIdHandler.postDelayed(hidingUserIdRunnable!!, 5000)
    }

    /**
     * Runs once at construction; if the stored profile has no userId, both labels keep whatever
     * text the layout gave them.
     */
    private fun initUserId() {
        // set text
        val userId = activity.mProfilePreference.readProfile().userId
        if (userId != null) {
            mViewBinding.userIdTopRight.text = userId
            mViewBinding.userIdBottomCenter.text = userId
        }

        // handler timeout
        hidingUserIdRunnable = Runnable { hideUserId() }
    }

    /**
     * Marks are compared in whole seconds, with 30% truncated before it is doubled and tripled.
     * Example: a duration of 600,000 ms gives 180 s, so labels show at 180, 360 and 540 s.
     * mCurrentPositionShowUserId makes each second trigger once even when updates arrive several
     * times per second.
     */
    private fun enableTextUserId(currentPosition: Long) {
        // get 30%, 60%, 90% of total time
        val userIdTime30Percent =
            TimeUnit.MILLISECONDS.toSeconds(30 * (mViewBinding.playerView.player?.duration ?: 0) / 100)
        val userIdTime60Percent = 2 * userIdTime30Percent
        val userIdTime90Percent = 3 * userIdTime30Percent

        // check condition from all
        val converCurrentPositionToSeconds = TimeUnit.MILLISECONDS.toSeconds(currentPosition)
        if (converCurrentPositionToSeconds != mCurrentPositionShowUserId) {
            mCurrentPositionShowUserId = converCurrentPositionToSeconds
            if (userIdTime30Percent == mCurrentPositionShowUserId ||
                userIdTime60Percent == mCurrentPositionShowUserId ||
                userIdTime90Percent == mCurrentPositionShowUserId
            ) {
                showUserIdBySpecific()
            }
        }
    }

    /**
     * Stops sensor callbacks from the orientation listener; it does nothing if that listener was
     * never created.
     */
    fun disableOrientationCallback() {
        orientationEventListener?.disable()
    }

    /**
     * Posted to the UI thread so player callbacks on any thread can call it; EXO_REPLAY and
     * EXO_LOADING go to dedicated helpers, and other states are ignored.
     */
    fun setupUIButtonPlay(exoPlayState: ExoPlayState) {
        activity.runOnUiThread(Runnable {
            when (exoPlayState) {
                ExoPlayState.EXO_PAUSE -> {
                    changeStateViewPlayer(ContextCompat.getDrawable(activity.applicationContext, R.drawable.ic_baseline_pause))
                }
                ExoPlayState.EXO_PLAY -> {
                    changeStateViewPlayer(ContextCompat.getDrawable(activity.applicationContext, R.drawable.ic_baseline_play))
                }
                ExoPlayState.EXO_REPLAY -> {
                    showButtonReplay()
                }
                ExoPlayState.EXO_LOADING -> {
                    showPlayerLoading()
                }
                else -> {}
            }
        })
    }

    /**
     * Trailer states hide the main feature controls. The skip-preview and purchase states reuse
     * one button with different text, and both full-movie states show the controls and hide that
     * button.
     */
    fun setupUIButtonOptionPreview(exoOptionPreviewState: ExoOptionPreviewState) {
        activity.runOnUiThread(Runnable {
            when (exoOptionPreviewState) {
                ExoOptionPreviewState.EXO_WATCH_TRAILER -> {
                    hideContainerControllerMainFeature()
                    mViewBinding.btnOptionPreview.hide()
                }
                ExoOptionPreviewState.EXO_WATCH_FULL_MOVIE_WITH_WATCH_TIME -> {
                    showContainerControllerMainFeature()
                    mViewBinding.btnOptionPreview.hide()
                }
                ExoOptionPreviewState.EXO_WATCH_TRAILER_WITH_BUTTON_SKIP_PREVIEW -> {
                    hideContainerControllerMainFeature()
                    mViewBinding.btnOptionPreview.text = activity.mResources?.getString(R.string.vp_skip_preview)
                    mViewBinding.btnOptionPreview.show()
                }
                ExoOptionPreviewState.EXO_WATCH_TRAILER_WITH_BUTTON_PURCHASE_NOW -> {
                    hideContainerControllerMainFeature()
                    mViewBinding.btnOptionPreview.text = activity.mResources?.getString(R.string.vp_purchase_now)
                    mViewBinding.btnOptionPreview.show()
                }
                ExoOptionPreviewState.EXO_WATCH_FULL_MOVIE_WITH_NO_WATCH_TIME -> {
                    showContainerControllerMainFeature()
                    mViewBinding.btnOptionPreview.hide()
                }
                else -> {}
            }
        })
    }

    /**
     * EXO_SUBTITLE_DISABLE hides the button through changeStateViewSubtitle(null); ON and OFF only
     * swap the icon and never make a hidden button visible again.
     */
    fun setupUIButtonSubtitle(exoSubtitleState: ExoSubtitleState) {
        activity.runOnUiThread(Runnable {
            when (exoSubtitleState) {
                ExoSubtitleState.EXO_SUBTITLE_ON -> {
                    changeStateViewSubtitle(ContextCompat.getDrawable(activity.applicationContext, R.drawable.ic_baseline_subtitle_orange))
                }
                ExoSubtitleState.EXO_SUBTITLE_OFF -> {
                    changeStateViewSubtitle(ContextCompat.getDrawable(activity.applicationContext, R.drawable.ic_baseline_subtitle))
                }
                ExoSubtitleState.EXO_SUBTITLE_DISABLE -> {
                    changeStateViewSubtitle(null)
                }
                else -> {}
            }
        })
    }

    /**
     * Every state writes itself into btnDownloading.tag except DOWNLOAD_REMOVE, which stores
     * DOWNLOAD_START so a removed item reads back like a fresh one. Queue shows the waiting
     * spinner in place of the progress bar; pause and retry show the progress bar and status icon.
     */
    fun setupUIStatusDownload(exoDownloadState: ExoDownloadState) {
        activity.runOnUiThread(Runnable {
            when (exoDownloadState) {
                ExoDownloadState.DOWNLOAD_START -> {
                    this@PlayerViewHelper.btnDownloading.tag = exoDownloadState
                    btnDownloading.hide()
                    btnDownload.show()
                }
                ExoDownloadState.DOWNLOAD_QUEUE -> {
                    this@PlayerViewHelper.btnDownloading.tag = exoDownloadState
                    btnDownloading.show()
                    btnDownload.hide()
                    progressBar.hide()
                    ivStatusDownload.hide()
                    progressBarWaiting.show()
                }
                ExoDownloadState.DOWNLOAD_PAUSE -> {
                    this@PlayerViewHelper.btnDownloading.tag = exoDownloadState
                    ivStatusDownload.setImageDrawable(ContextCompat.getDrawable(activity.applicationContext, R.drawable.ic_baseline_stop_download))
                    btnDownloading.show()
                    btnDownload.hide()
                    progressBar.show()
                    ivStatusDownload.show()
                    progressBarWaiting.hide()
                }
                ExoDownloadState.DOWNLOAD_CANCEL -> {
                    this@PlayerViewHelper.btnDownloading.tag = exoDownloadState
                    btnDownloading.hide()
                    btnDownload.show()
                }
                // Only the status icon and the two buttons change here; the progress bar, status
                // icon visibility and waiting spinner keep whatever the previous state set.
                ExoDownloadState.DOWNLOAD_RESUME -> {
                    this@PlayerViewHelper.btnDownloading.tag = exoDownloadState
                    ivStatusDownload.setImageDrawable(ContextCompat.getDrawable(activity.applicationContext, R.drawable.ic_baseline_downloading))
                    btnDownload.hide()
                    btnDownloading.show()
                }
                ExoDownloadState.DOWNLOAD_RETRY -> {
                    this@PlayerViewHelper.btnDownloading.tag = exoDownloadState
                    ivStatusDownload.setImageDrawable(ContextCompat.getDrawable(activity.applicationContext, R.drawable.ic_baseline_retry))
                    btnDownloading.show()
                    btnDownload.hide()
                    progressBar.show()
                    ivStatusDownload.show()
                    progressBarWaiting.hide()
                }
                ExoDownloadState.DOWNLOAD_COMPLETED -> {
                    this@PlayerViewHelper.btnDownloading.tag = exoDownloadState
                    // Replaces the download icon itself; only DOWNLOAD_REMOVE puts
                    // defaultDownloadDrawable back.
                    btnDownload.setImageDrawable(ContextCompat.getDrawable(activity.applicationContext, R.drawable.ic_baseline_download_completed))
                    btnDownloading.hide()
                    btnDownload.show()
                }
                ExoDownloadState.DOWNLOAD_REMOVE -> {
                    this@PlayerViewHelper.btnDownloading.tag = ExoDownloadState.DOWNLOAD_START
                    btnDownload.setImageDrawable(defaultDownloadDrawable)
                    btnDownloading.hide()
                    btnDownload.show()
                }
                else -> {}
            }
        })
    }

    /**
     * Unlike the runOnUiThread setters, this one runs on the caller's thread, so it must be called
     * on the main thread. Disabled controls are dimmed to alpha 0.5; the media route button is
     * dimmed, but its enabled flag is not touched.
     */
    fun setupUIFeatureController(exoPlayerFeatureControllerState: ExoPlayerFeatureControllerState) {
        when (exoPlayerFeatureControllerState) {
            ExoPlayerFeatureControllerState.EXO_DISABLE_CONTROLLER -> {
                modifyViewFeatureController(false, 0.5f)
            }
            ExoPlayerFeatureControllerState.EXO_ENABLE_CONTROLLER -> {
                modifyViewFeatureController(true, 1.0f)
            }
            else -> {}
        }
    }

    /**
     * Runs on the caller's thread; both states hide the seek feedback container, and only SHOW
     * also brings back the overlay container.
     */
    fun setupUICenterController(exoPlayerCenterControllerState: ExoPlayerCenterControllerState) {
        when (exoPlayerCenterControllerState) {
            ExoPlayerCenterControllerState.EXO_HIDE_CENTER_CONTROLLER -> {
                controllerWasHide()
            }
            ExoPlayerCenterControllerState.EXO_SHOW_CENTER_CONTROLLER -> {
                controllerWasShow()
            }
        }
    }

    fun setupUIMirror(exoMirrorState: ExoMirrorState) {
        activity.runOnUiThread(Runnable {
            when (exoMirrorState) {
                ExoMirrorState.EXO_DISABLE -> {
                    mediaRouteButton.hide()
                }
                ExoMirrorState.EXO_ENABLE -> {
                    mediaRouteButton.show()
                }
                else -> {}
            }
        })
    }

    /**
     * A snackbar appears only when the movie title is known and StreamChecker reports its download
     * as not completed; a null movie or title makes the let yield null, which is not equal to
     * false, so nothing is shown.
     */
    fun setupUIStatusInternet(exoPlayerInternetState: ExoPlayerInternetState) {
        when (exoPlayerInternetState) {
            ExoPlayerInternetState.EXO_NO_CONNECTION -> {
                if (activity.mLogicHelper.movie?.title?.let {
                        StreamChecker.isDownloadCompleted(
                            activity.applicationContext,
                            it
                        )
                    } == false) {
                    showSnackBar(activity.mResources?.getString(R.string.vp_no_connection))
                }

            }
            ExoPlayerInternetState.EXO_BACK_ONLINE -> {
                if (activity.mLogicHelper.movie?.title?.let {
                        StreamChecker.isDownloadCompleted(
                            activity.applicationContext,
                            it
                        )
                    } == false) {
                    showSnackBar(activity.mResources?.getString(R.string.vp_back_online))
                }
            }
        }
    }

    /**
     * Moves the time bar and then refreshes the remaining time, user id marks and end-of-content
     * check against the logic helper's total duration.
     */
    fun setupUIStatusProgressbar(value: Long) {
        // update progressbar UI sync player
        exoProgress.setPosition(value)
        updateStatusTimeBar(
            value, activity.mLogicHelper.totalDuration
        )
    }

    /**
     * Connected: subtitle and settings are hidden, the blur is shown, the controller never times
     * out or hides on touch, and the local player is released. Disconnected: reverses the view
     * changes.
     */
    fun setupUIStatusMirror(exoPlayerMirrorState: ExoPlayerMirrorState) {
        when (exoPlayerMirrorState) {
            ExoPlayerMirrorState.EXO_MIRROR_CONNECTED -> {
                changeLayoutToMirroring()
            }
            ExoPlayerMirrorState.EXO_MIRROR_DISCONNECTED -> {
                changeLayoutToNormal()
            }
        }
    }

    private fun changeLayoutToMirroring() {
        btnSubtitle.hide()
        btnSetting.hide()
        backgroundBlur.show()
        mViewBinding.playerView.controllerHideOnTouch = false
        mViewBinding.playerView.controllerShowTimeoutMs = 0
        mViewBinding.playerView.player?.release()
    }

    private fun changeLayoutToNormal() {
        // The subtitle check short-circuits, so the non-null assertion is reached only when the
        // movie and its subtitle list exist; the button returns only for a list with at least one
        // entry.
        if (activity.mLogicHelper.movie?.subtitles != null && activity.mLogicHelper.movie?.let {
                activity.mLogicHelper.movie?.subtitles?.size
            }!! > 0) btnSubtitle.show()
        btnSetting.show()
        backgroundBlur.hide()
        mViewBinding.playerView.controllerHideOnTouch = true
        // Restores a 5000 ms controller timeout in place of the 0 set while mirroring.
        mViewBinding.playerView.controllerShowTimeoutMs = 5000
    }

    private fun modifyViewFeatureController(isEnable: Boolean, alphaValue: Float) {
        btnDownload.isEnabled = isEnable
        btnSeekForward.isEnabled = isEnable
        btnSeekRewind.isEnabled = isEnable
        btnSetting.isEnabled = isEnable
        btnSubtitle.isEnabled = isEnable

        btnDownload.alpha = alphaValue
        mediaRouteButton.alpha = alphaValue
        btnSubtitle.alpha = alphaValue
        btnSetting.alpha = alphaValue
        btnSeekForward.alpha = alphaValue
        btnSeekRewind.alpha = alphaValue
    }

    /**
     * Removing before posting means repeated double taps keep pushing the reset to 3 s after the
     * latest tap.
     */
    private fun resetViewCenterControllerAfterDelay() {
        resetCenterControllerHandler.removeCallbacks(resetViewControllerRunnable)
        resetCenterControllerHandler.postDelayed(resetViewControllerRunnable, 3000)
    }

    private fun controllerWasHide() {
        mViewBinding.containerMainCenterController.hide()
    }

    private fun controllerWasShow() {
        mViewBinding.containerMainCenterController.hide()
        containerOverlayCenterController.show()
    }

    /**
     * The opposite arrow is made invisible rather than hidden, so it keeps its layout space and
     * the shown arrow stays in place.
     */
    private fun setupViewSeekForward() {
        containerOverlayCenterController.hide()
        mViewBinding.containerMainCenterController.show()
        mViewBinding.btnDoubleTapRewind.invisible()
        mViewBinding.btnDoubleTapForward.show()
    }

    private fun setupViewSeekRewind() {
        containerOverlayCenterController.hide()
        mViewBinding.containerMainCenterController.show()
        mViewBinding.btnDoubleTapRewind.show()
        mViewBinding.btnDoubleTapForward.invisible()
    }

    /**
     * Skipped entirely when total duration is 0 or negative. Otherwise it stores the position in
     * the logic helper and shows the remaining time (example: 120,000 - 90,000 = 30,000 ms,
     * formatted by ExoMate.getStringTime). It finishes the activity once the position reaches the
     * total, then checks the user id marks.
     */
    fun updateStatusTimeBar(currentPosition: Long, totalDuration: Long) {
        if (totalDuration > 0L) {
            activity.mLogicHelper.currentDuration = currentPosition
            exoRemainTime.text = ExoMate.getStringTime(totalDuration - currentPosition)
            if (currentPosition >= totalDuration) {
                this.activity.finish()
            }
            enableTextUserId(currentPosition)
        }
    }

    fun updateProgressDownloadStarting(progress: Int) {
        progressBar.progress = progress
    }

    /**
     * While the player is buffering, nothing changes: the loading view keeps running and the play
     * button stays disabled and invisible; changeStateViewPlayer follows the same rule.
     */
    private fun showButtonReplay() {
        if (activity.mLogicHelper.player?.playbackState != Player.STATE_BUFFERING) {
            loadingExoplayer.stop()
            btnPlay.isEnabled = true
            btnPlay.setImageDrawable(
                ContextCompat.getDrawable(
                    activity.applicationContext,
                    R.drawable.ic_baseline_replay
                )
            )
            btnPlay.show()
        }
    }

    private fun changeStateViewPlayer(stateView: Drawable?) {
        if (activity.mLogicHelper.player?.playbackState != Player.STATE_BUFFERING) {
            loadingExoplayer.stop()
            btnPlay.isEnabled = true
            btnPlay.setImageDrawable(stateView)
            btnPlay.show()
        }
    }

    /**
     * invisible keeps the button's layout space; isEnabled false stops taps until a later
     * play/pause state re-enables it.
     */
    private fun showPlayerLoading() {
        btnPlay.isEnabled = false
        btnPlay.invisible()
        loadingExoplayer.start()
    }

    private fun changeStateViewSubtitle(stateView: Drawable?) {
        if (stateView != null) {
            btnSubtitle.setImageDrawable(stateView)
        } else {
            btnSubtitle.hide()
        }
    }

    fun hideContainerControllerMainFeature() {
        containerControllerMainFeature.hide()
    }

    fun showContainerControllerMainFeature() {
        containerControllerMainFeature.show()
    }

    /**
     * A null target means there is no local player. Targets at or below 0 seek to 0 and targets at
     * or past the duration seek to the end; both return early, skipping the double-tap keep-alive
     * and time bar update. Example: at 5,000 ms a 10,000 ms rewind asks for -5,000 and lands on 0.
     */
    private fun seekToPosition(newPosition: Long?) {
        val player = mViewBinding.playerView.player

        if (newPosition == null) return

        // clamp to the playable range
        if (newPosition <= 0) {
            player?.seekTo(0)
            return
        } else if (player != null && newPosition >= player.duration) {
            player.seekTo(player.duration)
            return
        }

        // keep view from time out
        mDoubleTapGestureListener?.keepInDoubleTapMode()
        // seekto position
        player?.seekTo(newPosition)

        // update for controller player
        updateStatusTimeBar(player?.currentPosition ?: -1, player?.duration ?: 0)
    }

    /**
     * With a connected cast manager the rewind goes to it; otherwise the target is the local
     * position minus value, and a null local player gives a null target.
     */
    fun seekRewind(value: Long) {
        if (activity.mLogicHelper.mCastManager == null || activity.mLogicHelper.mCastManager?.isConnected() == false)
            seekToPosition(
                if (mViewBinding.playerView.player != null) mViewBinding.playerView.player!!.currentPosition - value
                else null
            )
        else activity.mLogicHelper.mCastManager?.seekRewind(value)
    }

    /**
     * Same routing as seekRewind; the local target is the current position plus value, clamped
     * later by seekToPosition.
     */
    fun seekForward(value: Long) {
        if (activity.mLogicHelper.mCastManager == null || activity.mLogicHelper.mCastManager?.isConnected() == false)
            seekToPosition(
                if (mViewBinding.playerView.player != null) mViewBinding.playerView.player!!.currentPosition + value
                else null
            )
        else activity.mLogicHelper.mCastManager?.seekForward(value)
    }

    /**
     * Seeks first, then shows the forward feedback; the 3 s reset is started by the double tap
     * handler, not here.
     */
    fun doubleClickForwarding(value: Long) {
        seekForward(value)
        setupViewSeekForward()
    }

    fun doubleClickRewinding(value: Long) {
        seekRewind(value)
        setupViewSeekRewind()
    }

    /**
     * Returns null until the double tap listener has been created.
     */
    fun isDoubleTapping(): Boolean? {
        return mDoubleTapGestureListener?.isDoubleTapping()
    }

    fun showSnackBar(text: String?) = snackBar(this.activity.applicationContext, this.activity.mViewBinding.root, text)

    /**
     * Hides the snackbar's own text and action, makes its background transparent and inserts the
     * inflated layout at index 0. It sizes the bar to wrap content, then after the first layout
     * centers it horizontally, 10% down the screen. Example: width 2000 and bar 400 give x = 800.
     */
    fun showStatusScaling(context: Context?, view: View, message: String?) {
        val snackBar = Snackbar.make(view, "", Snackbar.LENGTH_LONG)
        val snackBarLayout = snackBar.view as Snackbar.SnackbarLayout
        val textView = snackBarLayout.findViewById<View>(com.google.android.material.R.id.snackbar_text)
        textView.visibility = View.INVISIBLE
        val actionTextView = snackBarLayout.findViewById<View>(com.google.android.material.R.id.snackbar_action)
        actionTextView.visibility = View.INVISIBLE
        snackBarLayout.setBackgroundResource(android.R.color.transparent)
        val layoutSnackBar = LayoutInflater.from(context)
        // The cast of view to ViewGroup throws ClassCastException for a non-group view;
        // attachToRoot false leaves adding the layout to the snackbar below.
        val layoutSnackBarBinding: LayoutScalingTypeBinding = DataBindingUtil.inflate(
            layoutSnackBar,
            R.layout.layout_scaling_type,
            view as ViewGroup,
            false
        )
        layoutSnackBarBinding.tvSnackBar.text = message
        layoutSnackBarBinding.tvSnackBar
        snackBarLayout.setPadding(0, 0, 0, 0)
        snackBarLayout.addView(layoutSnackBarBinding.root, 0)
        // The cast requires the snackbar view's layout params to be FrameLayout.LayoutParams.
        val params = snackBarLayout.layoutParams as FrameLayout.LayoutParams
        params.width = FrameLayout.LayoutParams.WRAP_CONTENT
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT
        snackBarLayout.layoutParams = params
        snackBarLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed on first call so the position is set once and later layouts do not move
                // the bar again.
                snackBarLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                snackBarLayout.x = activity.width() / 2f - snackBarLayout.width / 2
                snackBarLayout.y = activity.height() * 0.1f
            }
        })
        snackBar.show()
    }

    /**
     * Opens the system request to exempt this package, given as package:<packageName>, from
     * battery optimisation; the annotation suppresses the lint check for this action.
     */
    @SuppressLint("BatteryLife")
    fun showDialogIgnoreBatteryOptimization() {
        val intent = Intent()
        intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
        intent.data = Uri.parse("package:${activity.packageName}")
        activity.startActivity(intent)
    }
}
