/*
 * Callback that takes a number, stores it as the shared brightnessLevel and applies level / 150 as
 * window brightness, so 75 gives 0.5.
 */
package com.elvevel.android.ui.main.view.activities

internal class ActivityComingSoonDetailControlVolume1(
    private val activity: ActivityComingSoonDetail) : (Any?) -> Unit {
    override fun invoke(any: Any?) {
        val v = (any as Number).toInt()
        ActivityComingSoonDetail.brightnessLevel = v
        val layoutParams = activity.window.attributes
        layoutParams.screenBrightness = v * (1f / 150f)
        activity.window.attributes = layoutParams

    }
}
