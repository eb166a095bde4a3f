package com.elvevel.android.util

import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * Gesture listener for the player view. A single tap clicks rootView (the player view toggles its
 * controller); a double tap starts double-tap mode, in which every further tap is reported as a
 * seek until DOUBLE_TAP_DELAY ms pass without one.
 */
class DoubleTapGestureListener(private val rootView: View) : GestureDetector.SimpleOnGestureListener() {

    interface PlayerDoubleTapListener {
        fun onDoubleTapProgressUp(posX: Float, posY: Float)
    }

    private val mHandler = Handler(Looper.getMainLooper())
    private val mEndDoubleTapRunnable = Runnable { isDoubleTapping = false }
    private var isDoubleTapping = false
    private var controls: PlayerDoubleTapListener? = null

    fun setControls(controls: PlayerDoubleTapListener?) {
        this.controls = controls
    }

    fun isDoubleTapping(): Boolean = isDoubleTapping

    /**
     * Stays in double-tap mode for another DOUBLE_TAP_DELAY ms from now.
     */
    fun keepInDoubleTapMode() {
        isDoubleTapping = true
        mHandler.removeCallbacks(mEndDoubleTapRunnable)
        mHandler.postDelayed(mEndDoubleTapRunnable, DOUBLE_TAP_DELAY)
    }

    override fun onDown(e: MotionEvent): Boolean = true

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        if (isDoubleTapping) controls?.onDoubleTapProgressUp(e.x, e.y)
        return true
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        if (!isDoubleTapping) rootView.performClick()
        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        if (!isDoubleTapping) keepInDoubleTapMode()
        return true
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_UP && isDoubleTapping) controls?.onDoubleTapProgressUp(e.x, e.y)
        return true
    }

    companion object {
        private const val DOUBLE_TAP_DELAY = 650L
    }
}
