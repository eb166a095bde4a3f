package com.elvevel.android.util.customPager

import android.content.Context
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

/**
 * The ads banner's ViewPager: setScrollDuration makes every animated page change take the given
 * milliseconds, by giving the pager a Scroller with that fixed duration.
 */
class CustomViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    fun setScrollDuration(duration: Int) {
        val scroller = object : Scroller(context, DecelerateInterpolator()) {
            override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, ignored: Int) {
                super.startScroll(startX, startY, dx, dy, duration)
            }
        }
        val field = ViewPager::class.java.getDeclaredField("mScroller")
        field.isAccessible = true
        field.set(this, scroller)
    }
}
