/*
 * Copies each animated integer from a ValueAnimator into the width or height of one view, so the
 * view resizes frame by frame.
 */
package com.elvevel.android.utils

import android.animation.ValueAnimator
import android.view.View

class ZoomAnimationListener(val dimension: Int, val zoomView: View): ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when(dimension){
            // 0 animates the width, anything else the height
            0-> {
                val layoutParams = zoomView.layoutParams
                // The cast needs an animator that yields Int values. Float values would throw
                // ClassCastException. Assigning layoutParams back makes the view lay out again.
                layoutParams.width = (valueAnimator.animatedValue as Int)
                zoomView.layoutParams = layoutParams
            }
            else-> {
                val layoutParams = zoomView.layoutParams
                layoutParams.height = (valueAnimator.animatedValue as Int)
                zoomView.layoutParams = layoutParams
            }
        }
    }


}
