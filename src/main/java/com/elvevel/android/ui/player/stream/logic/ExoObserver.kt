/*
 * Polls the download manager once a second on the main thread for a download whose request data,
 * read as a string, equals the movie title, and reports that download's state and percent to a
 * listener. It also relays connectivity changes from a broadcast receiver to the same listener.
 * Building an instance starts both the polling loop and the receiver registration at once, so
 * release must be called to stop the loop, unregister the receiver and drop the listener. Builder
 * collects the activity, movie and listener and passes them to the private constructor.
 */
package com.elvevel.android.ui.player.stream.logic

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.elvevel.android.data.model.response.Movie
import com.elvevel.android.ui.player.basecomponent.DownloadTracker
import com.elvevel.android.ui.player.basecomponent.RenderFactory
import com.elvevel.android.util.NetworkStateReceiver
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager

class ExoObserver(val activity: AppCompatActivity? = null ,
                  val movie: Movie? = null,
                  var observerListener: ObserverListener? = null) {

    /**
     * Used only by Builder.build; it delegates to the primary constructor, so the init block runs
     * with the builder's values.
     */
    private constructor(builder: Builder) : this(builder.activity, builder.movie, builder.observerListener)

    private var mRunnableStatusDownload: Runnable? = null
    /**
     * Bound to the main looper, so the polling runnable and every repost of it run on the UI
     * thread.
     */
    private var handlerStatusDownload: Handler = Handler(Looper.getMainLooper())

    private val networkStateReceiver = NetworkStateReceiver()
    /**
     * Reads observerListener on each event, so once release sets it to null, network events are
     * dropped.
     */
    private val networkStateCallback = object : NetworkStateReceiver.NetworkStateReceiverListener{
        override fun onNetworkAvailable() {
            observerListener?.onNetworkAvailable()
        }

        override fun onNetworkUnavailable() {
            observerListener?.onNetworkUnavailable()
        }
    }

    private var mDownloadManager: DownloadManager? = null
    private var mDownloadTracker: DownloadTracker? = null

    /**
     * Both helpers come from the application context; with no activity they stay null, and each
     * poll then sees zero downloads and reports nothing.
     */
    init {
        mDownloadManager =
            activity?.applicationContext?.let { RenderFactory.getDownloadManager(it) }
        mDownloadTracker =
            activity?.applicationContext?.let { RenderFactory.getDownloadTracker(it) }

        detectStatusDownload()
        registerCallbackNetwork()
    }

    /*Checking status video*/
    private fun observerVideoStatus() {

        // A null manager or an empty download list ends the tick with no callback.
        if ((mDownloadManager?.currentDownloads?.size ?: 0) > 0) {
            for (i in 0 until (mDownloadManager?.currentDownloads!!.size)) {
                val download: Download = mDownloadManager?.currentDownloads!![i]
                // The request data holds the movie title used as download id
                val idRequest = String(download.request.data)

                // With a null movie this never matches, because idRequest is a non-null String.
                if (idRequest == movie?.title) {
                    activity?.runOnUiThread(object : Runnable {
                        override fun run() {
                            if ((mDownloadTracker?.listDownload?.size ?: 0) > 0) {
                                // State and percent are taken from the tracker's list keyed by
                                // title, not from the manager's Download matched above.
                                val download = mDownloadTracker?.listDownload?.get(movie!!.title)

                                if (download != null){
                                    observerListener?.onUpdateState(download.state, download.percentDownloaded)
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    private fun detectStatusDownload() {
        mRunnableStatusDownload = object : Runnable {

            override fun run() {
                observerVideoStatus()

                // Reposting itself keeps the loop alive until pauseCheckingStatusDownload removes
                // it.
                handlerStatusDownload.postDelayed(this, 1000)
            }
        }

        if (mRunnableStatusDownload != null)
            handlerStatusDownload.post(mRunnableStatusDownload!!)
    }

    private fun registerCallbackNetwork() {
        activity?.applicationContext?.let { networkStateReceiver.addListener(it ,networkStateCallback) }
        activity?.applicationContext?.registerReceiver(networkStateReceiver, IntentFilter(
            ConnectivityManager.CONNECTIVITY_ACTION))
    }

    private fun unregisterCallbackNetwork() {
        networkStateReceiver.removeListener(networkStateCallback)
        // runCatching absorbs the IllegalArgumentException that unregisterReceiver throws for a
        // receiver that is not registered, so a second release does not crash.
        activity?.applicationContext?.let { runCatching { it.unregisterReceiver(networkStateReceiver) } }
    }

    private fun pauseCheckingStatusDownload(){
        if (mRunnableStatusDownload != null) {
            handlerStatusDownload.removeCallbacks(mRunnableStatusDownload!!)
        }
    }

    interface ObserverListener{
        fun onNetworkAvailable()
        fun onNetworkUnavailable()
        /**
         * Receives the state and percentDownloaded of the tracker's Download for the movie title.
         */
        fun onUpdateState(state: Int, percentage: Float)
    }

    /**
     * Stops polling first so no further tick reaches the listener, then detaches network events,
     * then clears the listener.
     */
    fun release(){
        pauseCheckingStatusDownload()
        unregisterCallbackNetwork()
        observerListener = null
    }

    /**
     * Setters are private, so values enter only through the chained methods; any value not set
     * stays null.
     */
    class Builder {
        var activity: AppCompatActivity? = null
            private set
        var movie: Movie? = null
            private set
        var observerListener: ObserverListener? = null
            private set

        fun setDataMovie(movie: Movie?): Builder {
            this.movie = movie
            return this
        }

        fun setActivity(activity: AppCompatActivity?): Builder {
            this.activity = activity
            return this
        }

        fun addListener(observerListener: ObserverListener?): Builder {
            this.observerListener = observerListener
            return this
        }


        fun build(): ExoObserver {
            return ExoObserver(this)
        }
    }

}
