/*
 * Handles clicks on the movie detail screen through one listener whose integer action code picks
 * the behaviour: sign-in gating, sharing, going back, seeking, muting, starting playback and
 * switching between portrait and full-screen layouts. Each branch reads or changes state held on
 * ActivityMovieDetail, such as its views, exoPlayer, tokens and the static audioManager, and keeps
 * no state of its own. Several branches delegate by calling callOnClick on another button, so
 * their result depends on the listener attached to that button. The full-screen toggle depends on
 * btnFullScreen's tag, which this listener switches between portraitTag and fullScreenTag on each
 * pass.
 */
package com.elvevel.android.ui.main.view.activities

import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.elvevel.android.R
import com.elvevel.android.utils.AndroidUtils
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.lukelorusso.verticalseekbar.VerticalSeekBar
import logging.ErrorLogger

/**
 * Each instance is bound to one action code for its lifetime, and the clicked view passed to
 * onClick is ignored, so a code behaves the same whichever view it is attached to.
 */
class MovieDetailClickListener(val activity: ActivityMovieDetail, val action: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when (action){
            12 -> {
                // A headerAccessToken equal to the literal string "null" counts as signed out, and
                // the login screen is started for a result with loginRequestCode so the activity
                // can react when it returns.
                if (activity.headerAccessToken == "null") {
                    AndroidUtils.startActivityForResultWithExtras(
                        activity,
                        ActivityLogin::class.java, null, activity.loginRequestCode
                    )
                } else {
                    val freeFullMovieURL = activity.freeUrl
                    // An empty freeUrl shows a generic error toast instead of opening the player
                    // with nothing to load.
                    if(freeFullMovieURL.isEmpty()){
                        Toast.makeText(activity, activity.getString(R.string.toast_something_went_wrong), Toast.LENGTH_SHORT).show()
                    }else {
                        val extras = HashMap<String, String>()
                        // YouTubePlayerActivity has to read the URL back under the same "freeUrl"
                        // key.
                        extras["freeUrl"] = freeFullMovieURL
                        AndroidUtils.startActivityWithMap(
                            activity,
                            YouTubePlayerActivity::class.java, extras, null
                        )
                    }
                }
            }
            // Codes 0 and 4 both leave the screen through the activity's back handling.
            0, 4 -> {
                activity.onBackPressed()
            }
            6 -> {
                activity.isShare = true
                AndroidUtils.shareText(
                    activity,
                    activity.shareMovieUrl
                )
            }
            // Any tag other than portraitTag, including a null tag, is treated as full screen and
            // takes the exit path below.
            2 -> {
                // The tag tells whether the player is currently in portrait or full screen
                if (activity.btnFullScreen.tag == activity.portraitTag) {
                    // SENSOR_LANDSCAPE lets the device turn between both landscape directions
                    // while staying in landscape.
                    activity.requestedOrientation =
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    AndroidUtils.appendLogToFile(activity, "Enter landscape mode")
                    // These lines change the seek bar's existing layoutParams object in place, as
                    // do the margin calls below, so the changes show on the next layout pass.
                    activity.timeBar.layoutParams.width = RelativeLayout.LayoutParams.FILL_PARENT
                    activity.timeBar.layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT
                    activity.timeBar.d()
                    activity.duration.visibility = View.VISIBLE
                    activity.ivExitFullScreen.visibility = View.VISIBLE
                    // Code 14 has no branch of its own and falls to else, which clicks
                    // btnFullScreen again, and the tag check then picks the portrait path.
                    activity.ivExitFullScreen.setOnClickListener(MovieDetailClickListener(activity, 14))
                    activity.btnFullScreen.visibility = View.GONE
                    // setMargins takes raw pixels, not dp, so these margins look larger or smaller
                    // depending on screen density.
                    val paramsExit = activity.ivExitFullScreen.layoutParams as ViewGroup.MarginLayoutParams
                    paramsExit.setMargins(
                            0,
                            0,
                            20,
                            0
                    )
                    val paramsTotalTime = activity.duration.layoutParams as ViewGroup.MarginLayoutParams
                    paramsTotalTime.setMargins(
                            0,
                            0,
                            0,
                            0
                    )
                    val paramsSeekBar = activity.timeBar.layoutParams as ViewGroup.MarginLayoutParams
                    paramsSeekBar.setMargins(
                            35,
                            1,
                            10,
                            15
                    )
                    val paramsTextSpeedTime = activity.preview.layoutParams as ViewGroup.MarginLayoutParams
                    paramsTextSpeedTime.setMargins(
                            60,
                            0,
                            0,
                            110
                    )
                    activity.getBinding().videoContainer.layoutParams.width = RelativeLayout.LayoutParams.FILL_PARENT
                    activity.getBinding().videoContainer.layoutParams.height = RelativeLayout.LayoutParams.FILL_PARENT
                    activity.btnNext.visibility = View.VISIBLE
                    activity.btnPrev.visibility = View.VISIBLE
                    // RESIZE_MODE_FIT keeps the video's aspect ratio and letterboxes it instead of
                    // cropping when the screen shape differs.
                    activity.getBinding().playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT

                    // Hide the system bars for immersive full screen playback
                    WindowCompat.setDecorFitsSystemWindows(activity.window, false)
                    val window = activity.window
                    val insetsController = WindowInsetsControllerCompat(window, activity.getBinding().root)
                    insetsController.hide(WindowInsetsCompat.Type.systemBars())
                    // With decorFitsSystemWindows off, content draws behind the hidden bars, and
                    // an edge swipe only shows them for a short time.
                    insetsController.systemBarsBehavior =
                            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

                    // The brightness and volume panels are looked up by id on each pass instead of
                    // being held in fields.
                    activity.findViewById<RelativeLayout>(com.elvevel.android.R.id.rl_bright)
                            .visibility = View.VISIBLE
                    activity.findViewById<RelativeLayout>(com.elvevel.android.R.id.rl_volume)
                            .visibility = View.VISIBLE
                    activity.findViewById<RelativeLayout>(com.elvevel.android.R.id.rl_bright).visibility =
                            View.VISIBLE
                    activity.findViewById<RelativeLayout>(com.elvevel.android.R.id.rl_volume).visibility =
                            View.VISIBLE

                    val verticalSeekBarBrightness =
                            activity.findViewById<VerticalSeekBar>(com.elvevel.android.R.id.verticalBar_bright)
                    val verticalSeekBarVolume =
                            activity.findViewById<VerticalSeekBar>(com.elvevel.android.R.id.verticalBar_volume)

                    // An exception here, for example from the !! on a null audioManager or a
                    // missing seek bar, is logged and the rest of the full-screen setup still
                    // runs.
                    try {
                        // The brightness bar runs from 0 to 150, and BrightnessProgressListener
                        // gets its progress on that scale.
                        verticalSeekBarBrightness.maxValue = 150
                        verticalSeekBarBrightness.setOnProgressChangeListener(
                                BrightnessProgressListener(
                                        activity
                                )
                        )
                        // The volume bar uses the system music stream's own range: a current
                        // volume of 7 with a maximum of 15 puts the thumb just under halfway.
                        val currentVolume: Int = ActivityMovieDetail.audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)!!
                        verticalSeekBarVolume.setProgress(currentVolume)
                        verticalSeekBarVolume.setMaxValue(ActivityMovieDetail.audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC))
                        if (currentVolume <= 0) {
                            activity.btnMute.visibility= View.VISIBLE
                            activity.btnUnMute.visibility= View.GONE
                        }
                        verticalSeekBarVolume.setOnProgressChangeListener(
                                VolumeProgressListener(
                                        activity
                                )
                        )
                    } catch (e: Exception) {
                        ErrorLogger.logError(e.message, "err")
                    }

                    // A player volume of 1.0 is ExoPlayer's full, unattenuated level, and the mute
                    // buttons are then set to match the unmuted state.
                    activity.exoPlayer
                            .volume = 1.0f

                    activity.btnMute.setVisibility(View.GONE);
                    activity.btnUnMute.setVisibility(View.VISIBLE);
                    // The single paramFull object is assigned to both playerView and
                    // playerOverlay, so both views share the same LayoutParams instance.
                    activity.getBinding().playerView.layoutParams = activity.paramFull
                    activity.getBinding().playerOverlay.layoutParams = activity.paramFull
                    activity.btnFullScreen.setImageResource(R.drawable.ic_fullscreen_exit)
                    // The tag is switched last, so the next click on btnFullScreen takes the
                    // portrait branch.
                    activity.btnFullScreen.tag = activity.fullScreenTag
                } else {
                    AndroidUtils.appendLogToFile(activity, "Enter portrait mode")
                    activity.btnFullScreen.setImageResource(2131231364)
                    // Setting the tag back to portraitTag makes the next click enter full screen
                    // again, and exitFullScreen on the activity undoes the layout changes.
                    activity.btnFullScreen.tag = activity.portraitTag
                    activity.exitFullScreen()
                    // Tablets get FULL_SENSOR so they can turn freely after leaving full screen,
                    // while phones are held in either portrait direction.
                    activity.requestedOrientation =
                        if (AndroidUtils.isTablet(activity)) ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                        else ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                }
            }
            13 -> {
                // Adding to My List needs both a connection and a signed-in user, and each failed
                // check returns before addToMyList is called.
                if (!AndroidUtils.isNetworkAvailable(activity)) {
                    Toast.makeText(
                        activity, activity.getString(
                            R.string.toast_no_connection
                        ), Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                if (activity.headerAccessToken == "null") {
                    AndroidUtils.startActivityForResultWithExtras(
                        activity,
                        ActivityLogin::class.java, null, activity.loginRequestCode
                    )
                    return
                }
                activity.addToMyList()
            }
            10 -> {
                AndroidUtils.appendLogToFile(activity, "Replay video")
                // Replay seeks to the start and sets playWhenReady without preparing the player
                // again, so playback resumes once the player is ready.
                activity.exoPlayer
                    .seekTo(0)
                activity.exoPlayer.playWhenReady = true
            }
            1 -> {
                // Jumps forward 10,000 ms from the current position.
                activity.exoPlayer.seekTo(activity.exoPlayer.currentPosition + 10000)
            }
            11 -> {
                // Rewinds 10 seconds but stops at zero: from 4,000 ms the result of -6,000 becomes
                // 0.
                activity.exoPlayer.seekTo((activity.exoPlayer.currentPosition - 10000).coerceAtLeast(0L))
            }
            9 -> {
                // Only the player is muted by setting its volume to 0, and the system stream
                // volume is left as it is.
                activity.exoPlayer
                    .volume = 0f
                activity.btnMute.visibility= View.VISIBLE
                activity.btnUnMute.visibility= View.GONE
                AndroidUtils.appendLogToFile(activity, "Turn on volume")
            }
            8 -> {
                // Unmuting depends on the system music stream: at zero system volume the muted
                // state is kept, since raising the player volume would still produce no sound.
                val currentVolume: Int = ActivityMovieDetail.audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)!!
                if (currentVolume <= 0) {
                    activity.btnMute.visibility= View.VISIBLE
                    activity.btnUnMute.visibility= View.GONE
                }else {
                    activity.exoPlayer.volume = 1.0f
                    activity.btnMute.visibility= View.GONE
                    activity.btnUnMute.visibility = View.VISIBLE
                    AndroidUtils.appendLogToFile(activity, "Turn off volume")
                }
            }
            7 -> {
                // Starts playback from the thumbnail: the thumbnail and play button fade out, the
                // thumbnail is hidden, and the player is prepared, sent back to 0 and set to play.
                val hideActionPlay = AnimationUtils.loadAnimation(
                    activity,
                    R.anim.fade_out
                )
                activity.getBinding().thumbnailLayout.startAnimation(hideActionPlay)
                activity.getBinding().btnPlay.startAnimation(hideActionPlay)
                activity.showThumbnail(false)
                activity.exoPlayer.prepare()
                activity.exoPlayer.seekTo(0)
                activity.exoPlayer.playWhenReady = true
                // This runs whatever listener is attached to btnMute, so that listener sets the
                // mute state playback starts in.
                activity.btnMute.callOnClick()
                AndroidUtils.appendLogToFile(activity, "Play video")
            }
            // Codes 3 and 5 use the back button's own listener instead of repeating its logic.
            3 -> activity.getBinding().btnBack.callOnClick()
            5 -> activity.getBinding().btnBack.callOnClick()
            else -> {
                // Any other code, including 14 from the exit icon, toggles full screen through
                // btnFullScreen's listener.
                activity.btnFullScreen.callOnClick()
            }
        }

    }
}
