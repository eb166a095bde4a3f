/*
 * Blocks repeat clicks: after one click, further clicks are ignored until intervalMs, 1000 ms by
 * default, has passed.
 */
package com.elvevel.android.util.view

import android.view.View
import java.util.concurrent.atomic.AtomicBoolean

class OnSingleClickListener(
    private val clickListener: View.OnClickListener,
    private val intervalMs: Long = 1000
) : View.OnClickListener {

    private var canClick = AtomicBoolean(true)

    override fun onClick(v: View?) {
        // getAndSet checks and closes the gate in one atomic step.
        if (canClick.getAndSet(false)) {
            v?.run {
                postDelayed({
                    canClick.set(true)
                }, intervalMs)
                clickListener.onClick(v)
            }
        }
    }

}
