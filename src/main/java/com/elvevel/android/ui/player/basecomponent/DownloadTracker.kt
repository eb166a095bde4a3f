/*
 * Keeps an in-memory map from each download's request data, read as UTF-8 text, to its latest
 * ExoPlayer Download, so callers can ask by title whether something is downloaded, finished, or
 * has a request to reuse. The map is filled once from the download index while the tracker is
 * built. After that, a listener on the download manager overwrites an entry when a download
 * changes and drops it when the download is removed. Notifications go out only after the map is
 * updated, so a notified listener that queries the tracker sees the new state.
 */
package com.elvevel.android.ui.player.basecomponent

import android.content.Context
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadIndex
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.Log
import java.io.IOException
import java.util.concurrent.CopyOnWriteArraySet

class DownloadTracker(context: Context, private val httpDataSourceFactory: HttpDataSource.Factory, downloadManager: DownloadManager) {

    companion object {
        private const val TAG = "DownloadTracker"
    }

    interface Listener {
        fun onDownloadsChanged(download : Download)
    }

    /**
     * Holds the application context rather than the one passed in, so the tracker does not keep a
     * shorter-lived context alive.
     */
    private val context: Context = context.applicationContext
    private val trackSelectorParameters: DefaultTrackSelector.Parameters

    /**
     * Being a set, it registers a listener added twice only once; copy-on-write lets add and
     * remove run while a notification is iterating.
     */
    private val listeners = CopyOnWriteArraySet<Listener>()
    private val downloadIndex: DownloadIndex
    /**
     * A lookup by title finds an entry only if the title equals a download's request data read as
     * UTF-8; a later download with the same data replaces the earlier entry.
     */
    val listDownload = HashMap<String, Download>()

    init {
        downloadIndex = downloadManager.downloadIndex
        trackSelectorParameters = DownloadHelper.getDefaultTrackSelectorParameters(context)
        downloadManager.addListener(
            DownloadManagerListener()
        )
        loadDownloads()
    }

    fun addListener(listener: Listener) {
        Assertions.checkNotNull(listener)
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun isDownloaded(titleMovie: String): Boolean {
        val download = findDownloadDownloadRequest(titleMovie)
        // Any state other than failed counts, so queued or still-running downloads return true;
        // unknown titles return false.
        return download != null && download.state != Download.STATE_FAILED
    }

    fun isDownloadCompleted(titleMovie: String): Boolean {
        val download = findDownloadDownloadRequest(titleMovie)
        // Unlike isDownloaded, this matches one exact state value rather than just excluding
        // failures.
        return download != null && download.state == 3
    }

    fun getDownloadRequest(titleMovie: String): DownloadRequest? {
        val download = findDownloadDownloadRequest(titleMovie)
        // A failed download yields null, the same as an unknown title.
        return if (download != null && download.state != Download.STATE_FAILED) download.request else null
    }

    private fun findDownloadDownloadRequest(titleMovie : String): Download? {
        return listDownload[titleMovie]
    }

    private fun loadDownloads() {
        try {
            // use closes the cursor even if reading throws; an IOException is only logged, and
            // entries read before it stay in the map.
            downloadIndex.getDownloads().use { loadedDownloads ->
                while (loadedDownloads.moveToNext()) {
                    val download = loadedDownloads.download

                    listDownload[String(download.request.data, Charsets.UTF_8)] = download
                }
            }
        } catch (e: IOException) {
            Log.w(TAG, "Failed to query downloads", e)
        }
    }

    private inner class DownloadManagerListener : DownloadManager.Listener {
        override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, finalException: Exception?) {
            // Each callback carries the download's current state, so it replaces whatever snapshot
            // was stored for this key.
            listDownload[String(download.request.data, Charsets.UTF_8)] = download
            if (listeners.size > 0) {
                listeners.first()?.onDownloadsChanged(download)
            }
        }

        override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
            // Once the entry is dropped, all three queries treat this title as unknown.
            listDownload.remove(String(download.request.data, Charsets.UTF_8))
            if (listeners.size > 0) {
                listeners.first()?.onDownloadsChanged(download)
            }
        }
    }


}
