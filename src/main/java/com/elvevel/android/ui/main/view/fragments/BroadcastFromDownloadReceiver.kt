package com.elvevel.android.ui.main.view.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.elvevel.android.ui.main.view.activities.DispatchingObserver

/** Re-observes the movie data when the download service sends a broadcast. */
class BroadcastFromDownloadReceiver(private val fragment: FragmentHome) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Each broadcast adds another observer tied to the fragment's lifecycle, so LiveData drops
        // it when the fragment is destroyed.
        fragment.viewModelMovie.moviesData.observe(
            fragment, DispatchingObserver(fragment, intent, context, 2)
        )
    }
}
