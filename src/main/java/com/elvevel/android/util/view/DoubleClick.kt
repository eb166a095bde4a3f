/*
 * Tells single taps from double taps. A first click posts a delayed single-click callback, and a
 * second click within 200 ms cancels it and calls onDoubleClick instead. The no-argument Handler
 * binds to the constructing thread's Looper.
 */
package com.elvevel.android.util.view

import android.os.Handler
import android.os.SystemClock
import android.view.View

class DoubleClick(private val listener: DoubleClickListener) : View.OnClickListener {

    private var isSingleEvent: Boolean = false
    private val doubleClickQualificationSpanInMillis: Long = DEFAULT_QUALIFICATION_SPAN

    private var timestampLastClick: Long = 0
    private val handler: Handler = Handler()
    private val runnable: Runnable = Runnable { if (isSingleEvent) listener.onSingleClick() }

    companion object {
        private const val DEFAULT_QUALIFICATION_SPAN: Long = 200
    }

    interface DoubleClickListener {
        fun onSingleClick()
        fun onDoubleClick()
    }

    override fun onClick(v: View?) {
        // Clicks at 1000 and 1150 ms are 150 ms apart, which is under 200, so they count as a
        // double click.
        if (SystemClock.elapsedRealtime() - timestampLastClick < doubleClickQualificationSpanInMillis) {
            isSingleEvent = false
            // The timestamp is reset here, so a third click within 200 ms is also a double.
            timestampLastClick = SystemClock.elapsedRealtime()
            handler.removeCallbacks(runnable)
            listener.onDoubleClick()
        } else {
            isSingleEvent = true
            handler.postDelayed(runnable, doubleClickQualificationSpanInMillis)
            timestampLastClick = SystemClock.elapsedRealtime()
        }
    }
}
