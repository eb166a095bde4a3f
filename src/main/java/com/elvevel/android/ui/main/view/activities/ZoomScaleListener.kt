/*
 * Drives pinch zoom on a video frame for four player screens, chosen by mode. Modes 0 to 2 keep
 * the zoom in a property of the cast activity. Any other mode keeps it in
 * ActivityWatchPartyMovie.playbackSpeed, reached through the class. onScaleBegin computes the fill
 * scale into maxScale, and onScale accumulates and clamps the zoom. onScaleEnd snaps the frame to
 * 1 or maxScale and reports the change, using lastScale to skip repeats. Both values live in
 * FloatRef boxes that the creator also holds.
 */
package com.elvevel.android.ui.main.view.activities

import android.hardware.display.DisplayManager
import android.util.DisplayMetrics
import android.view.Display
import android.view.ScaleGestureDetector
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.elvevel.android.R
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import kotlin.jvm.internal.Ref

/**
 * A mode whose activity type does not match fails with ClassCastException at the first cast
 * reached.
 */
class ZoomScaleListener(
    private val maxScale: Ref.FloatRef,
    private val activity: AppCompatActivity,
    private val videoFrame: AspectRatioFrameLayout,
    private val lastScale: Ref.FloatRef,
    private val mode: Int
) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {

    /**
     * Called repeatedly during a pinch. scaleFactor is the change since the previous call, so
     * multiplying builds up the whole gesture. Example: a zoom of 1.2 times a factor of 1.1 gives
     * 1.32. With maxScale 1.5 that value stays, while a factor of 1.3 gives 1.56, which is clamped
     * to 1.5. Returning true tells the detector the step was used.
     */
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        when (mode) {
            //comming soon detail
            0 -> {
                (activity as ActivityComingSoonDetail).let {
                    it.playbackSpeed *= detector.scaleFactor
                    // Keep the zoom between 1 and the fill scale
                    it.playbackSpeed = if (it.playbackSpeed < 1f) 1f
                    else if (it.playbackSpeed > maxScale.element) maxScale.element
                    else it.playbackSpeed
                }

                // Both axes get the same value, so the frame keeps its aspect ratio. An
                // IllegalArgumentException from the setters is ignored, and the frame keeps its
                // previous scale.
                try {
                    videoFrame.scaleX = (activity as ActivityComingSoonDetail).playbackSpeed
                    videoFrame.scaleY = (activity as ActivityComingSoonDetail).playbackSpeed
                } catch (e: IllegalArgumentException){}

                return true
            }
            //movie detail
            1 -> {
                (activity as ActivityMovieDetail).let {
                    // Same accumulate and clamp as mode 0, applied to zoomScale.
                    it.zoomScale *= detector.scaleFactor
                    it.zoomScale = if (it.zoomScale < 1f) 1f
                    else if (it.zoomScale > maxScale.element) maxScale.element
                    else it.zoomScale
                }

                try {
                    videoFrame.scaleX = (activity as ActivityMovieDetail).zoomScale
                    videoFrame.scaleY = (activity as ActivityMovieDetail).zoomScale
                } catch (e: IllegalArgumentException){}
                return true
            }
            //watch movie
            2 -> {
                (activity as ActivityWatchMovie).let {
                    it.zoomScale *= detector.scaleFactor
                    it.zoomScale = if (it.zoomScale < 1f) 1f
                    else if (it.zoomScale > maxScale.element) maxScale.element
                    else it.zoomScale
                }

                try {
                    videoFrame.scaleX = (activity as ActivityWatchMovie).zoomScale
                    videoFrame.scaleY = (activity as ActivityWatchMovie).zoomScale
                } catch (e: IllegalArgumentException){}
                return true
            }
            //watch party movie
            else -> {
                // This branch never touches the passed activity. It reads and writes the zoom on
                // the ActivityWatchPartyMovie class, so the value is not tied to one instance.
                ActivityWatchPartyMovie.playbackSpeed *= detector.scaleFactor
                ActivityWatchPartyMovie.playbackSpeed = if (ActivityWatchPartyMovie.playbackSpeed < 1f) 1f
                else if (ActivityWatchPartyMovie.playbackSpeed > maxScale.element) maxScale.element
                else ActivityWatchPartyMovie.playbackSpeed

                try {
                    videoFrame.scaleX = ActivityWatchPartyMovie.playbackSpeed
                    videoFrame.scaleY = ActivityWatchPartyMovie.playbackSpeed
                } catch (e: IllegalArgumentException){}
                return true
            }
        }



    }

    /**
     * Runs once when a pinch starts, before any onScale of that gesture, so the clamping there
     * sees a fresh maxScale. The fill scale is the real display width divided by the frame's
     * measured width.
     */
    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        when (mode) {
            //comming soon detail
            0 -> {
                val wm =
                    ContextCompat.getSystemService(activity as ActivityComingSoonDetail, DisplayManager::class.java)
                val display = wm?.getDisplay(Display.DEFAULT_DISPLAY)
                val realMetrics = DisplayMetrics()
                display?.getRealMetrics(realMetrics)
                // Example: a 1080-pixel display and a 720-pixel frame give maxScale 1.5, the
                // factor at which the frame spans the full width. If the DisplayManager or display
                // is null, getRealMetrics is skipped and widthPixels stays 0.
                maxScale.element = realMetrics.widthPixels.toFloat() / videoFrame.measuredWidth.toFloat()

                // The superclass returns true, which lets the detector go on to deliver onScale
                // for this gesture.
                return super.onScaleBegin(detector)
            }
            //movie detail
            1 -> {
                val wm =
                    ContextCompat.getSystemService(activity as ActivityMovieDetail, DisplayManager::class.java)
                val display = wm?.getDisplay(Display.DEFAULT_DISPLAY)
                val realMetrics = DisplayMetrics()
                display?.getRealMetrics(realMetrics)
                maxScale.element = realMetrics.widthPixels.toFloat() / videoFrame.measuredWidth.toFloat()

                return super.onScaleBegin(detector)
            }
            //watch movie
            2 -> {
                val wm =
                    ContextCompat.getSystemService(activity as ActivityWatchMovie, DisplayManager::class.java)
                val display = wm?.getDisplay(Display.DEFAULT_DISPLAY)
                val realMetrics = DisplayMetrics()
                display?.getRealMetrics(realMetrics)
                maxScale.element = realMetrics.widthPixels.toFloat() / videoFrame.measuredWidth.toFloat()

                return super.onScaleBegin(detector)
            }
            //watch party movie
            else -> {
                val wm =
                    ContextCompat.getSystemService(activity as ActivityWatchPartyMovie, DisplayManager::class.java)
                val display = wm?.getDisplay(Display.DEFAULT_DISPLAY)
                val realMetrics = DisplayMetrics()
                display?.getRealMetrics(realMetrics)
                maxScale.element =
                    realMetrics.widthPixels.toFloat() / videoFrame.measuredWidth.toFloat()

                return super.onScaleBegin(detector)
            }
        }

    }

    /**
     * Runs when the pinch ends. The frame snaps to the nearer end of the range. A message appears
     * only when the stored zoom differs from lastScale.
     */
    override fun onScaleEnd(detector: ScaleGestureDetector) {
        when (mode) {
            //comming soon detail
            0 -> {
                super.onScaleEnd(detector)

                try {
                    // Snaps to fill when the zoom is past the midpoint between 1 and maxScale.
                    // With maxScale 1.5 the cut is 1.25, so 1.3 goes to 1.5, while 1.2 and exactly
                    // 1.25 go back to 1.0. Only the view scale snaps, and playbackSpeed keeps its
                    // pinched value.
                    if ((activity as ActivityComingSoonDetail).playbackSpeed - 1 > (maxScale.element - 1) / 2)
                    {
                        videoFrame.scaleX = maxScale.element
                        videoFrame.scaleY = maxScale.element
                    }
                    else
                    {
                        videoFrame.scaleX = 1.0f
                        videoFrame.scaleY = 1.0f
                    }
                } catch (e: IllegalArgumentException){}

                (activity as ActivityComingSoonDetail).let {
                    // lastScale holds the zoom from the last reported pinch. A pinch that ends on
                    // the same value, such as another one clamped at 1, shows nothing.
                    if (it.playbackSpeed - 1 > (maxScale.element - 1) / 2 && lastScale.element != it.playbackSpeed) {
                        lastScale.element = it.playbackSpeed
                        it.showToast("Zoomed to fill")
                    } else {
                        // This branch is also reached past the midpoint when the value is
                        // unchanged, but this check then fails. So "Original" is shown only for a
                        // changed value at or below the midpoint.
                        if (lastScale.element != it.playbackSpeed) {
                            lastScale.element = it.playbackSpeed
                            it.showToast("Original")
                        }
                    }
                }
            }
            //movie detail
            1 -> {
                super.onScaleEnd(detector)

                try {
                    // Same snap rule as mode 0, applied to zoomScale.
                    if ((activity as ActivityMovieDetail).zoomScale - 1 > (maxScale.element - 1) / 2)
                    {
                        videoFrame.scaleX = maxScale.element
                        videoFrame.scaleY = maxScale.element
                    }
                    else
                    {
                        videoFrame.scaleX = 1.0f
                        videoFrame.scaleY = 1.0f
                    }
                } catch (e: IllegalArgumentException){}

                (activity as ActivityMovieDetail).let {
                    // Same reporting rule as mode 0: the message appears only when zoomScale
                    // differs from lastScale.
                    if (it.zoomScale - 1 > (maxScale.element - 1) / 2 && lastScale.element != it.zoomScale) {
                        lastScale.element = it.zoomScale
                        it.showToast("Zoomed to fill")
                    } else {
                        if (lastScale.element != it.zoomScale) {
                            lastScale.element = it.zoomScale
                            it.showToast("Original")
                        }
                    }
                }
            }
            //watch movie
            2 -> {
                super.onScaleEnd(detector)

                try {
                    if ((activity as ActivityWatchMovie).zoomScale - 1 > (maxScale.element - 1) / 2)
                    {
                        videoFrame.scaleX = maxScale.element
                        videoFrame.scaleY = maxScale.element
                    }
                    else
                    {
                        videoFrame.scaleX = 1.0f
                        videoFrame.scaleY = 1.0f
                    }
                } catch (e: IllegalArgumentException){}

                (activity as ActivityWatchMovie).let {
                    // Same reporting rule as mode 0, but the message is a text overlay from string
                    // resources instead of a toast.
                    if (it.zoomScale - 1 > (maxScale.element - 1) / 2 && lastScale.element != it.zoomScale) {
                        lastScale.element = it.zoomScale
                        it.showTextOverlay(it.getString(R.string.vod_zoom_in))
                    } else {
                        if (lastScale.element != it.zoomScale) {
                            lastScale.element = it.zoomScale
                            it.showTextOverlay(it.getString(R.string.vod_zoom_original))
                        }
                    }
                }
            }
            //watch party movie
            else -> {
                super.onScaleEnd(detector)

                try {
                    // Same snap rule, read from the class-level
                    // ActivityWatchPartyMovie.playbackSpeed.
                    if (ActivityWatchPartyMovie.playbackSpeed - 1 > (maxScale.element - 1) / 2)
                    {
                        videoFrame.scaleX = maxScale.element
                        videoFrame.scaleY = maxScale.element
                    }
                    else
                    {
                        videoFrame.scaleX = 1.0f
                        videoFrame.scaleY = 1.0f
                    }
                } catch (e: IllegalArgumentException){}

                // Same reporting rule. The activity cast is needed only to show the overlay.
                if (ActivityWatchPartyMovie.playbackSpeed - 1 > (maxScale.element - 1) / 2 && lastScale.element != ActivityWatchPartyMovie.playbackSpeed)
                {
                    lastScale.element = ActivityWatchPartyMovie.playbackSpeed
                    (activity as ActivityWatchPartyMovie).showTextOverlay((activity as ActivityWatchPartyMovie).getString(R.string.vod_zoom_in))
                }
                else
                {
                    if (lastScale.element != ActivityWatchPartyMovie.playbackSpeed)
                    {
                        lastScale.element = ActivityWatchPartyMovie.playbackSpeed
                        (activity as ActivityWatchPartyMovie).showTextOverlay((activity as ActivityWatchPartyMovie).getString(R.string.vod_zoom_original))
                    }
                }
            }
        }
    }
}
