/*
 * Runs offline downloading of a movie from the player. It builds a quality list from the player's
 * track selections and shows it in a bottom-sheet dialog. When the user picks a quality, it checks
 * free storage and the battery-optimization exemption, turns the thumbnail and subtitle bytes into
 * strings, stores the movie in the database and adds it to a queue kept in a preference. Only a
 * movie added to an empty queue goes straight to PrepareDownloading, whose DownloadRequest is sent
 * to VideoDownloadService. Resume and delete act directly on the ExoPlayer DownloadManager, and
 * every outcome is reported through DownloadListener until release clears it.
 */
package com.elvevel.android.ui.player.stream.logic

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.elvevel.android.data.model.response.Movie
import com.elvevel.android.data.preference.DownloadRequestPreference
import com.elvevel.android.ui.player.basecomponent.ExoDownloadState
import com.elvevel.android.ui.player.basecomponent.PrepareDatabase
import com.elvevel.android.ui.player.basecomponent.RenderFactory
import com.elvevel.android.ui.player.basecomponent.StorageChecker
import com.elvevel.android.ui.player.basecomponent.StreamBroadcast
import com.elvevel.android.ui.player.basecomponent.StreamChecker
import com.elvevel.android.ui.player.basecomponent.StreamGenerator
import com.elvevel.android.ui.player.basecomponent.StreamGetThumbAndSubData
import com.elvevel.android.ui.player.stream.streamdialog.bottomsheetdialog.ListOptionDownloadDialogFragment
import com.elvevel.android.ui.player.stream.streamdialog.dialogadapter.MaterialPlayerAdapter
import com.elvevel.android.ui.player.stream.streamdialog.model.QualityModel
import com.elvevel.android.ui.player.stream.streamservice.PrepareDownloading
import com.elvevel.android.ui.player.stream.streamservice.VideoDownloadService
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import kotlinx.coroutines.launch

/**
 * Every dependency is nullable, so with a null activity the download manager and preference are
 * null and most actions return without doing anything.
 */
class ExoDownload(
    private val activity: AppCompatActivity?,
    var movie: Movie?,
    var downloadListener: DownloadListener?
) {

    /**
     * Copies the Builder's fields; Builder.build is its only caller.
     */
    private constructor(builder: Builder) : this(
        builder.getActivity(),
        builder.getMovie(),
        builder.getDownloadListener()
    )

    private val downloadManager: DownloadManager?

    init {
        // This runs before mDownloadRequestPreference is initialized, because Kotlin runs
        // initializers in declaration order.
        downloadManager = activity?.applicationContext?.let { RenderFactory.getDownloadManager(it) }
    }

    private val mDownloadRequestPreference: DownloadRequestPreference? =
        activity?.applicationContext?.let { DownloadRequestPreference(it) }

    /**
     * Does nothing, and notifies no one, unless the exemption is enabled. The current movie goes
     * straight to the service, bypassing the preference queue that startDownload maintains.
     */
    fun retryDownloadOption() {
        activity?.let {
            if (StreamChecker.isEnableIgnoreBatteryOptimize(it)) {
                movie?.let { executeService(it) }
                downloadListener?.onRetryDownload()
            }
        }

    }

    fun fetchDownloadOptions(
        trackSelections: TrackSelectionArray?,
        totalDuration: Long,
        byteArrayThumb: ByteArray,
        listByteArraySub: ArrayList<ByteArray>?
    ) {
        // With null track selections the list is empty, but the dialog is still shown.
        val listQualityDownload = trackSelections?.let {
            StreamGenerator.getListQualityDownload(it)
        } ?: ArrayList()
        showListDownloader(
            mListQuality = listQualityDownload,
            totalDuration,
            byteArrayThumb = byteArrayThumb,
            listByteArraySub = listByteArraySub
        )
    }

    private fun showListDownloader(
        mListQuality: ArrayList<QualityModel>,
        totalDuration: Long,
        byteArrayThumb: ByteArray,
        listByteArraySub: ArrayList<ByteArray>?
    ) {
        val fragment = ListOptionDownloadDialogFragment.newInstance()
        fragment.setDataToAdapter(mListQuality)
        fragment.registerCallBack(object : MaterialPlayerAdapter.MaterialPlayerCallback {

            override fun onChangeQuality(itemQuality: QualityModel) {
                // The null-safe call plus "== true" makes a null activity count as no storage, so
                // the listener hears onNoStorageAvailable.
                val isAvailableStorage = activity?.applicationContext?.let {
                    StorageChecker.isAvailableStorage(
                        it,
                        bitrate = itemQuality.bitrate,
                        totalDuration = totalDuration
                    )
                } == true
                if (isAvailableStorage) {
                    // A null activity already made isAvailableStorage false, so activity is
                    // non-null when this branch is reached.
                    if (StreamChecker.isEnableIgnoreBatteryOptimize(activity!!)) {
                        movie?.let { itemMovie ->
                            val createAt = System.currentTimeMillis()
                            StreamGetThumbAndSubData.getThumbAndSubFromByteArray(
                                activity!!.applicationContext,
                                byteArrayThumb,
                                listByteArraySub,
                                object :
                                    StreamGetThumbAndSubData.GetThumbAndSubListener {
                                    override fun onGetDataSuccess(
                                        thumbnail: String,
                                        listSubtitle: ArrayList<String>?
                                    ) {
                                        itemMovie.thumbnailPortrait = thumbnail
                                        // Each converted subtitle is matched by position to the
                                        // movie's existing subtitle entry and replaces its URL.
                                        listSubtitle?.forEachIndexed { index, subtitle ->
                                            itemMovie.subtitles?.get(index)?.subtitleUrl =
                                                subtitle
                                        }
                                        // The status is set before the insert, so the stored row
                                        // starts out as waiting.
                                        itemMovie.downloadStatus = "EXO_STATUS_WAITING"
                                        // The work runs in the activity's lifecycle scope, so it
                                        // is cancelled if the activity is destroyed first.
                                        activity!!.lifecycleScope.launch {
                                            PrepareDatabase.insertDataToDatabase(
                                                activity.applicationContext,
                                                itemMovie,
                                                createAt,
                                                itemMovie.subtitles
                                            )
                                            // Set only after the insert call, so the broadcast and
                                            // the queue entry carry these values.
                                            itemMovie.createdAt = createAt.toString()
                                            itemMovie.trackIndex = itemQuality.trackIndex
                                            // An open Download tab lists the new movie on this broadcast.
                                            StreamBroadcast(activity.applicationContext, null).sendWaitingDownload(itemMovie)
                                            startDownload(itemMovie)
                                        }
                                    }

                                    override fun onGetDataFailed() {
                                        downloadListener?.onSomethingWentWrong()
                                    }

                                })
                        }
                    } else {
                        downloadListener?.onAskedToEnableDownloadBackground()
                    }
                } else {
                    downloadListener?.onNoStorageAvailable()
                }
                // Dismisses the dialog on every branch, even while the conversion callback is
                // still pending. The allowing-state-loss form avoids an exception if the activity
                // has already saved its state.
                fragment.dismissAllowingStateLoss()
            }
        })
        // Without an activity or fragment manager, the dialog is never shown.
        activity?.supportFragmentManager?.let { fragmentManager ->
            fragment.show(fragmentManager, null)
        }

    }

    /**
     * PrepareDownloading turns the movie into a DownloadRequest. On success, the request is sent
     * to VideoDownloadService with foreground set to true, so the service starts as a foreground
     * service. On failure, the listener is told that something went wrong.
     */
    private fun executeService(itemMovie: Movie) {
        PrepareDownloading.fetchDownloadOptions(
            itemMovie,
            object :
                PrepareDownloading.StatusPrepareCallback {
                override fun onGetDownloadRequestSuccess(downloadRequest: DownloadRequest) {
                    activity?.applicationContext?.let {
                        DownloadService.sendAddDownload(
                            it,
                            VideoDownloadService::class.java,
                            downloadRequest,
                            true
                        )
                    }
                }

                override fun onGetDownloadRequestFailed() {
                    downloadListener?.onSomethingWentWrong()
                }

            })
    }

    // The first queued movie starts downloading right away; later ones only join the queue.
    private fun startDownload(itemMovie: Movie) {
        // Builds a working list from the stored queue; a null stored list counts as empty.
        val listMovie = ArrayList<Movie>()
        val list = mDownloadRequestPreference?.listMovieRequestDownload
        list?.let { listMovie.addAll(it) }
        // Example: with an empty queue, movie A is stored as [A], reported as DOWNLOAD_PAUSE and
        // started. Movie B then becomes [A, B] and is reported as DOWNLOAD_QUEUE only.
        if (listMovie.size == 0) {
            listMovie.add(itemMovie)
            mDownloadRequestPreference?.setListMovieRequestDownload(listMovie)
            downloadListener?.onStartingDownload(ExoDownloadState.DOWNLOAD_PAUSE)
            executeService(itemMovie)
        } else {
            listMovie.add(itemMovie)
            mDownloadRequestPreference?.setListMovieRequestDownload(listMovie)
            downloadListener?.onStartingDownload(ExoDownloadState.DOWNLOAD_QUEUE)
        }

    }

    fun resumeDownload(downloadRequest: DownloadRequest?) {
        // A stop reason of 0 means no stop reason, so the manager may download it again. The
        // listener is notified even when the request is null.
        downloadRequest?.let { downloadManager?.addDownload(it, 0) }
        downloadListener?.onResumeDownload()
    }

    fun deleteDownload(downloadRequest: DownloadRequest?) {
        // The download is removed by request id. As with resume, the listener is notified whether
        // or not a request was given.
        downloadRequest?.id?.let { downloadManager?.removeDownload(it) }
        downloadListener?.onCancelDownload()
    }

    /**
     * Collects the constructor's three values; every field is optional and build performs no
     * checks.
     */
    class Builder {

        private var activity: AppCompatActivity? = null

        fun getActivity(): AppCompatActivity? {
            return activity
        }

        private var movie: Movie? = null

        fun getMovie(): Movie? {
            return movie
        }

        private var downloadListener: DownloadListener? = null

        fun getDownloadListener(): DownloadListener? {
            return downloadListener
        }

        fun setActivity(activity: AppCompatActivity?): Builder {
            this.activity = activity
            return this
        }

        fun setDataMovie(movie: Movie?): Builder {
            this.movie = movie
            return this
        }

        fun addListener(downloadListener: DownloadListener?): Builder {
            this.downloadListener = downloadListener
            return this
        }

        fun build(): ExoDownload = ExoDownload(this)
    }

    /**
     * Drops the listener so later asynchronous callbacks report to no one; the activity reference
     * is kept.
     */
    fun release() {
        downloadListener = null
    }

    /**
     * These callbacks report each outcome of the download flow to the screen that owns this
     * object.
     */
    interface DownloadListener {
        fun onSomethingWentWrong()
        fun onRetryDownload()
        /**
         * Receives DOWNLOAD_PAUSE when the movie started immediately and DOWNLOAD_QUEUE when it
         * only joined the queue.
         */
        fun onStartingDownload(exoDownloadState: ExoDownloadState)
        fun onAskedToEnableDownloadBackground()
        fun onResumeDownload()
        fun onCancelDownload()
        fun onNoStorageAvailable()
    }
}
