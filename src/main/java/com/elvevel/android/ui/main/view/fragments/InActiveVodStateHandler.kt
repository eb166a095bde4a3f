/*
 * Reacts to the loading flag: true sets the fragment loading, false posts FragmentDownloadedTask
 * on the main looper after 1000 ms.
 */
package com.elvevel.android.ui.main.view.fragments

import android.os.Handler
import android.os.Looper

internal class InActiveVodStateHandler(
    private val fragment: FragmentDownloaded
) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        val isLoading = it as Boolean
        if (isLoading) {
            FragmentDownloaded.setLoading(fragment, true)
        } else {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(FragmentDownloadedTask(fragment, 0), 1000L)
        }
    }
}
