/*
 * Receives download broadcasts for ActivityMovieDetail, reads their DownloadEventModel extra, and
 * passes a DownloadStatusHandler to the movie view model's itemLiveData.d.
 */
package com.elvevel.android.ui.main.view.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.elvevel.android.utils.download.DownloadEventModel

class DownloadStatusReceiver(val activity : ActivityMovieDetail) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or a missing extra gives a null model, which the handler then tolerates
        // only for non-matching items.
        val downloadEventModel: DownloadEventModel? =
            intent?.getParcelableExtra("DATA_DOWNLOAD_STATUS")

        activity.viewModelMovie.itemLiveData.d(activity, DownloadStatusHandler(
            intent = intent,
            downloadEventModel = downloadEventModel,
            activity = activity,
            context = context,
        ))
    }

}
