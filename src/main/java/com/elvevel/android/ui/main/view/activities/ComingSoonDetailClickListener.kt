/*
 * Routes taps on the video detail screen's controls to player and layout changes on a shared
 * ActivityComingSoonDetail, with the fixed action code picking the behaviour. Codes 0 to 5 go
 * back, restore or cut player volume, restart, and seek back or forward by 10 s. Code 6 toggles
 * full screen, and the full screen button's tag records which mode is current, so each press takes
 * the opposite branch from the last one. Any other code, such as the 7 given to the exit icon,
 * forwards the tap to the full screen button through callOnClick.
 */
package com.elvevel.android.ui.main.view.activities

import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import logging.ErrorLogger
import com.elvevel.android.R
import com.elvevel.android.utils.AndroidUtils
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.lukelorusso.verticalseekbar.VerticalSeekBar

class ComingSoonDetailClickListener(
    val activity: ActivityComingSoonDetail,
    val action: Int) : View.OnClickListener {
    /**
     * The clicked view v is ignored, so the listener acts the same whichever view it is attached
     * to.
     */
    override fun onClick(v: View?) {

        when (action) {
            0 -> activity.apply {
                onBackPressed()
            }
            1 -> activity.apply {
                // audioManager must be non-null here, because the !! operator throws a
                // NullPointerException otherwise; when the device music stream is at 0, player
                // volume is left as it is and the buttons stay in the muted layout.
                if (audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)!! <= 0) {
                    btnMute.visibility = View.VISIBLE
                    btnUnMute.visibility = View.GONE
                } else{
                    // With a device volume above 0, the player is restored to full volume (1.0f)
                    // and the mute and unmute buttons swap.
                    exoPlayer.apply {
                        volume = 1.0f
                    }
                    btnMute.visibility = View.GONE
                    btnUnMute.visibility = View.VISIBLE
                    AndroidUtils.showMessage(activity,"Turn off volume")
                }
            }
            2 -> activity.apply {
                // Only the player's own volume is set to 0, so the device stream volume and the
                // vertical volume bar are left unchanged.
                exoPlayer.apply {
                    volume = 0.0f
                }
                btnMute.visibility = View.VISIBLE
                btnUnMute.visibility = View.GONE
                AndroidUtils.showMessage(activity,"Turn on volume")
            }
            3 -> activity.apply {
                AndroidUtils.showMessage(activity, "Replay video")

                // Seeking to 0 and setting playWhenReady restarts playback even if the video was
                // paused or had ended.
                with(exoPlayer) {
                    seekTo(0L)
                    playWhenReady = true
                }
            }
            4 -> activity.apply {
                with(exoPlayer) {
                    // 10000 ms is 10 s. At position 4000 this requests 0, the start.
                    seekTo((currentPosition - 10000).coerceAtLeast(0L))
                }
            }
            5 -> activity.apply {
                with(exoPlayer) {
                    // Here the position is not clamped; at position 4000 this requests 14000.
                    seekTo(currentPosition + 10000)
                }
            }
            6 -> activity.apply {
                // A tag equal to fullScreenTag means the screen is not yet full screen; each
                // branch sets the other tag at its end, so the next press takes the opposite path.
                if (btnFullScreen.tag == fullScreenTag) {
                    //Go fullscreen in landscape
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    AndroidUtils.showMessage(activity, "Enter landscape mode")

                    //Create the seek bar params
                    timeBar.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    timeBar.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    timeBar.d()
                    duration.visibility = View.VISIBLE
                    ivExitFullScreen.visibility = View.VISIBLE
                    // Action 7 falls to the else branch, which calls btnFullScreen.callOnClick(),
                    // so the exit icon reuses whatever listener the full screen button has.
                    ivExitFullScreen.setOnClickListener(
                        ComingSoonDetailClickListener(action = 7, activity = activity))
                    btnFullScreen.visibility = View.GONE

                    val exitFullScreenParams =
                        ivExitFullScreen.layoutParams as (ViewGroup.MarginLayoutParams)
                    // setMargins takes left, top, right and bottom in pixels, so this leaves a 20
                    // px gap on the right only.
                    exitFullScreenParams.setMargins(
                        0,
                        0,
                        20,
                        0
                    )

                    val durationParams = duration.layoutParams as (ViewGroup.MarginLayoutParams)
                    durationParams.setMargins(
                        0,
                        0,
                        0,
                        0
                    )
                    val seekParams = timeBar.layoutParams as (ViewGroup.MarginLayoutParams)
                    // This sets the time bar's margins to 35 left, 1 top, 10 right and 15 bottom.
                    seekParams.setMargins(
                        35,
                        1,
                        10,
                        15
                    )

                    val previewParams = preview.layoutParams as (ViewGroup.MarginLayoutParams)
                    // The preview is placed 60 px in from the left and raised 110 px above the
                    // bottom edge.
                    previewParams.setMargins(
                        60,
                        0,
                        0,
                        110
                    )

                    binding.playerContainer.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    binding.playerContainer.layoutParams.height =
                        ViewGroup.LayoutParams.MATCH_PARENT

                    btnNext.visibility = View.VISIBLE
                    btnPrev.visibility = View.VISIBLE
                    binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT

                    // Let the content draw behind the system bars
                    WindowCompat.setDecorFitsSystemWindows(window, false)
                    val windowInsetsController = WindowCompat.getInsetsController(
                        this.window,
                        binding.rootLayout
                    )
                    // Hide both the status bar and the navigation bar
                    windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
                    // Configure the behavior of the hidden system bars
                    windowInsetsController.systemBarsBehavior =
                        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

                    //for the brightness and volume control
                    this.findViewById<RelativeLayout>(R.id.rl_bright).visibility =
                        View.VISIBLE
                    this.findViewById<RelativeLayout>(R.id.rl_volume).visibility =
                        View.VISIBLE

                    //for the brightness and volume control
                    findViewById<RelativeLayout>(R.id.rl_bright).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rl_volume).visibility = View.VISIBLE
                    val verticalBar_bright = findViewById<VerticalSeekBar>(R.id.verticalBar_bright)
                    val verticalBar_volume_loudspeaker =
                        findViewById<VerticalSeekBar>(R.id.verticalBar_volume)

                    //vertical seekbar
                    try {
                        // The brightness bar runs from 0 to 150, and ControlBrightnessListener is
                        // left to interpret those values.
                        verticalBar_bright.maxValue = 150
                        verticalBar_bright.onProgressChangeListener =
                            ControlBrightnessListener(
                                activity = activity
                            )

                        //get the device volume
                        val valueProgress =
                            audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)!!
                        // The volume bar uses the device stream's own scale, so one bar step is
                        // one stream volume step.
                        verticalBar_volume_loudspeaker.progress = valueProgress
                        verticalBar_volume_loudspeaker.maxValue =
                            audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

                        if (valueProgress <= 0) {
                            btnMute.visibility = View.VISIBLE
                            btnUnMute.visibility = View.GONE
                        }

                        verticalBar_volume_loudspeaker.onProgressChangeListener =
                            ControlVolumeListener(
                                activity = activity
                            )
                    } catch (e: Exception) {
                        // Any exception in this block, including a NullPointerException from the
                        // audioManager !! calls, is logged and the rest of the full screen setup
                        // still runs.
                        ErrorLogger.log(e.message, "err")
                    }

                    // Entering full screen always sets the player volume to 1.0f, and the button
                    // states set here replace any chosen just above when the device volume is 0.
                    exoPlayer.apply {
                        volume = 1.0f
                    }
                    btnMute.visibility = View.GONE
                    btnUnMute.visibility = View.VISIBLE
                    // The player view and the YouTube overlay get the same paramFull, so the
                    // overlay covers the same area as the video.
                    binding.playerView.apply {
                        layoutParams = paramFull
                    }

                    binding.youTubeOverlay.apply {
                        layoutParams = paramFull
                    }
                    btnFullScreen.apply {
                        setImageResource(com.elvevel.android.R.drawable.ic_fullscreen_exit)
                        // Storing fullScreenExitTag makes the next press take the exit branch.
                        tag = fullScreenExitTag
                    }
                } else {
                    //Exit fullscreen if user is in landscape
                    AndroidUtils.showMessage(activity, "Enter portrait mode")
                    btnFullScreen.apply {
                        setImageResource(com.elvevel.android.R.drawable.ic_full_screen_icon)
                        tag = fullScreenTag
                    }

                    // Restoring the layout is left to refreshLayoutForOrientation, which runs
                    // before the new orientation is requested.
                    refreshLayoutForOrientation()
                    // On tablets any sensor orientation is allowed, while phones are held to
                    // sensor portrait.
                    requestedOrientation =
                        if (AndroidUtils.isTablet(activity)) {
                            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                        } else {
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                        }
                }
            }
            else -> activity.apply {
                // Any code other than 0 to 6, for example 7 from the exit icon, is handed to the
                // full screen button's click listener.
                btnFullScreen.callOnClick()
            }
        }
    }
}
