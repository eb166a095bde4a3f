/*
 * Applies a brightness level to the activity window and stores it in
 * ActivityMovieDetail.brightness; 150 × 0.006666667 gives about 1.0.
 */
package com.elvevel.android.ui.main.view.activities

import kotlin.jvm.internal.Lambda

internal class ControlVolumeBrightness(
    private val activity: ActivityMovieDetail
): Lambda<Unit>(1), (Int)-> Unit {
    override fun invoke(p1: Int) {
        ActivityMovieDetail.brightness = p1
        val layout = activity.window.attributes
        layout.screenBrightness = p1 * 0.006666667f
        activity.window.attributes = layout
    }
}
