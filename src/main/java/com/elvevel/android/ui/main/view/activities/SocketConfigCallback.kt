/*
 * Forwards received watch-party config to the UI thread, wrapped in an ActivityTaskRunnable
 * together with the activity.
 */
package com.elvevel.android.ui.main.view.activities

import com.elvevel.android.data.model.ModelWPConfig

class SocketConfigCallback(private val activityWatchPartyMovie: ActivityWatchPartyMovie) :
    Function1<ModelWPConfig, Unit> {
    override fun invoke(configData: ModelWPConfig) {
        activityWatchPartyMovie.runOnUiThread(ActivityTaskRunnable(activityWatchPartyMovie, configData))
    }
}
