/*
 * Passes a Boolean callback value straight to activity.setWatchPartyEnabled.
 */
package com.elvevel.android.ui.main.view.activities

import kotlin.jvm.internal.Lambda

internal class WatchPartyAccessHandler constructor(
    private val activity: ActivityMovieDetail
) : Lambda<Unit>(1), (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        activity.setWatchPartyEnabled(p1)
    }

}
