package com.elvevel.android.util.customPager.scroller

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager

/**
 * Moves [viewPager] to its next page every [scrollInterval] ms, back to the first after the last,
 * while auto-scroll is on and [lifecycle] is resumed. A new interval applies from the next page.
 */
class AutoScroller(
    private val viewPager: ViewPager,
    lifecycle: Lifecycle,
    var scrollInterval: Long
) : LifecycleEventObserver {

    private val handler = Handler(Looper.getMainLooper())
    private var autoScroll = false
    private var resumed = false

    private val nextPage = object : Runnable {
        override fun run() {
            val count = viewPager.adapter?.count ?: 0
            if (count > 1) viewPager.currentItem = (viewPager.currentItem + 1) % count
            handler.postDelayed(this, scrollInterval)
        }
    }

    init {
        lifecycle.addObserver(this)
    }

    fun setAutoScroll(enabled: Boolean) {
        autoScroll = enabled
        schedule()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        resumed = source.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        if (event == Lifecycle.Event.ON_DESTROY) source.lifecycle.removeObserver(this)
        schedule()
    }

    private fun schedule() {
        handler.removeCallbacks(nextPage)
        if (autoScroll && resumed) handler.postDelayed(nextPage, scrollInterval)
    }
}
