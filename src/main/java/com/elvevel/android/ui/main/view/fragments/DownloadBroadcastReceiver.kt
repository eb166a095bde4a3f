/*
 * On any broadcast, whatever its intent, empties the adapter's video list and has the fragment
 * refresh which view is visible.
 */
package com.elvevel.android.ui.main.view.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class DownloadBroadcastReceiver(val fragment: FragmentDownloaded) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        fragment.downloadedVideoAdapter.videos.clear()
        fragment.runOnUi(ReceiverRefreshAction(fragment))
    }

}
