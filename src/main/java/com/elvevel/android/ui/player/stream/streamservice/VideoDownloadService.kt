/*
 * Runs ExoPlayer movie downloads one at a time from a queue saved in DownloadRequestPreference,
 * and reports progress and results through notifications and StreamBroadcast. Each DownloadRequest
 * carries its Movie as JSON in request.id, so the notification builder and the tracker listener
 * decode it back with Gson. onStartCommand runs initComponent, which creates the DAO, preferences,
 * broadcaster and tracker listener before the base service handles the command. A completed
 * download is removed from the queue, and nextDownload then submits the head of what remains,
 * stopping the listener once the queue is empty.
 */
package com.elvevel.android.ui.player.stream.streamservice

import android.app.Notification
import android.content.Intent
import android.graphics.Bitmap
import com.elvevel.android.R
import com.elvevel.android.data.database.ADCDatabase
import com.elvevel.android.data.database.dao.ADCDao
import com.elvevel.android.data.model.response.Movie
import com.elvevel.android.data.network.api.ServiceCoreApi
import com.elvevel.android.data.preference.DownloadRequestPreference
import com.elvevel.android.data.preference.ProfilePreference
import com.elvevel.android.data.repository.MovieRepository
import com.elvevel.android.data.repository.account.AccountRepository
import com.elvevel.android.ui.player.basecomponent.DownloadTracker
import com.elvevel.android.ui.player.basecomponent.GetBitmapFromUri
import com.elvevel.android.ui.player.basecomponent.RenderFactory
import com.elvevel.android.ui.player.basecomponent.StreamBroadcast
import com.elvevel.android.ui.player.basecomponent.StreamChecker
import com.elvevel.android.ui.player.basecomponent.TaskRunner
import com.elvevel.android.ui.player.stream.logic.ExoDecision
import com.elvevel.android.ui.player.stream.streamnotification.NotificationResources
import com.elvevel.android.ui.player.stream.streamnotification.NotificationStatusUtil
import com.elvevel.android.ui.player.stream.streamnotification.StreamAction
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.PlatformScheduler
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Exo download service that works through the queued movie downloads */
class VideoDownloadService : DownloadService {
    private var mNotificationStatusUtil: NotificationStatusUtil? = null
    private var mDownloadRequestPreference: DownloadRequestPreference? = null
    private var mProfilePreference: ProfilePreference? = null
    private var mStreamBroadcast: StreamBroadcast? = null
    private var mExoDecision: ExoDecision? = null
    private var mDownloadTracker: DownloadTracker? = null
    private var mDao: ADCDao? = null
    private val gSon = Gson()

    /**
     * Foreground notification id 1, refreshed at the library's default interval, on the channel
     * with this id and name resource.
     */
    constructor() : super(
            1,
            DownloadService.DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
            "DOWNLOAD_NOTIFICATION_CHANNEL_ID",
            R.string.exo_download_notification_channel_name,
            0
    )

    override fun onCreate() {
        super.onCreate()
        mNotificationStatusUtil = NotificationStatusUtil(applicationContext)
    }

    private fun initComponent() {
        // mDao doubles as the initialized flag, so repeated start commands neither rebuild these
        // objects nor add the listener twice.
        if (mDao == null) {
            val context = applicationContext
            mDao = ADCDatabase.getInstance(context).adcDao
            mDownloadRequestPreference = DownloadRequestPreference(this)
            mProfilePreference = ProfilePreference(this)
            mStreamBroadcast = StreamBroadcast(this, mDao)
            mDownloadTracker = RenderFactory.getDownloadTracker(context)
            mDownloadTracker?.addListener(downloadTrackerListener)
            mExoDecision = ExoDecision.Builder()
                    .setResources(NotificationResources.mResources)
                    .build()
        }
    }

    override fun onStartCommand(
            intent: Intent?,
            flags: Int,
            startId: Int
    ): Int {
        initComponent()
        return super.onStartCommand(intent, flags, startId)
    }

    override fun getDownloadManager(): DownloadManager = RenderFactory.getDownloadManager(applicationContext)

    /**
     * Job id 1 for the platform scheduler that the base service uses to resume downloads.
     */
    override fun getScheduler(): PlatformScheduler {
        return PlatformScheduler(this, 1)
    }

    override fun getForegroundNotification(downloads: List<Download>): Notification {
        var movieDownloading: Movie? = null

        // Only the first current download is decoded and reported. Progress is broadcast only once
        // it is above zero and the first download in the list is downloading; for example, 42.7
        // percent becomes progress 42.
        if (downloadManager.currentDownloads.size > 0) {
            movieDownloading = gSon.fromJson(
                    downloadManager.currentDownloads[0].request.id, Movie::class.java
            )
            if (downloadManager.currentDownloads[0].percentDownloaded
                    > 0 && downloads.isNotEmpty() && downloads[0].state == Download.STATE_DOWNLOADING
            ) {
                movieDownloading?.downloadStatus = "EXO_STATUS_DOWNLOADING"

                movieDownloading?.downloadProgress =
                        downloadManager.currentDownloads[0].percentDownloaded.toInt()

                movieDownloading?.let { mStreamBroadcast?.sendProgressDownload(it) }
            }
        }

        // The stop action targets the first download's id, or an empty id when the list is empty,
        // and setProgressBar's result is asserted non-null.
        return mNotificationStatusUtil?.setProgressBar(
                movieDownloading?.title,
                downloads,
                StreamAction.actionStop(
                        this,
                        if (downloads.isNotEmpty()) downloads[0].request.id else ""
                )
        )!!
    }

    /**
     * Queues the request with the download manager. The private overload taking a Movie loads a
     * thumbnail instead.
     */
    fun convertThumbnailFromUriToBitmap(downloadRequest: DownloadRequest) {
        downloadManager.addDownload(downloadRequest)
    }


    /**
     * Reads the head of the saved queue without removing it; removal happens only after
     * completion. A failed preparation is reported but does not advance the queue.
     */
    private fun nextDownload() {
        val moviePreference: ArrayList<Movie>? =
                mDownloadRequestPreference?.listMovieRequestDownload

        if ((moviePreference?.size ?: 0) > 0) {
            moviePreference?.get(0)?.let {
                PrepareDownloading.fetchDownloadOptions(it, object :
                        PrepareDownloading.StatusPrepareCallback {

                    override fun onGetDownloadRequestSuccess(downloadRequest: DownloadRequest) {
                        convertThumbnailFromUriToBitmap(downloadRequest)
                    }

                    override fun onGetDownloadRequestFailed() {
                        downloadFailed(it)
                    }
                }
                )
            }
        } else {
            // Once removed here, the listener is not added again by initComponent on later start
            // commands, because mDao is already set.
            mDownloadTracker?.removeListener(downloadTrackerListener)
        }
    }
    /**
     * Removes every queued entry whose title equals the given movie's title, so duplicates by
     * title all go. With a null movie, only entries with a null title match.
     */
    private fun removeItemMovieFromPreference(itemMovie: Movie?) {
        val moviePreference: ArrayList<Movie>? =
                mDownloadRequestPreference?.listMovieRequestDownload

        val tempCopyList = arrayListOf<Movie>()

        moviePreference?.forEach {
            if (it.title == itemMovie?.title) tempCopyList.add(it)
        }
        // Matches are collected first and removed afterwards rather than inside forEach; the
        // trimmed list is then saved back.
        moviePreference?.removeAll(tempCopyList)

        mDownloadRequestPreference?.setListMovieRequestDownload(moviePreference)
    }


    private fun executeRemainDownload(itemMovie: Movie?) {
        removeItemMovieFromPreference(itemMovie)
        nextDownload()
    }


    private fun removeVideo(itemMovie: Movie) {
        // The movie is deleted in both branches, but the queue advances only when StreamChecker
        // allows continuing. Passing null there makes removeItemMovieFromPreference drop no entry
        // that has a title.
        CoroutineScope(Dispatchers.Main).launch {
            if (StreamChecker.isEnableContinueDownload(
                            mDao?.getAllMovies(), itemMovie.title
                    )
            ) {
                mStreamBroadcast?.deleteDownloadMovie(itemMovie)
                executeRemainDownload(null)
            } else {
                mStreamBroadcast?.deleteDownloadMovie(itemMovie)
            }
        }
    }


    private fun convertThumbnailFromUriToBitmap(itemMovie: Movie) {
        // Loads the portrait thumbnail through TaskRunner and passes the result, possibly null, to
        // the notification helper.
        TaskRunner().executeAsync(
                GetBitmapFromUri(itemMovie.thumbnailPortrait),
                object : TaskRunner.Callback<Bitmap?> {
                    override fun onComplete(result: Bitmap?) {
                        mNotificationStatusUtil?.setThumbnailMovie(result)
                    }
                }
        )
    }

    private fun downloadCompleted(
            itemMovie: Movie,
            download: Download
    ) {

        // Without a profile preference, a null repository goes to exoUpdateDownloadStatusToApi.
        val movieRepository = if (mProfilePreference != null) {
            MovieRepository(ServiceCoreApi(), mProfilePreference!!)
        } else {
            null
        }

        val accountRepository = AccountRepository(ServiceCoreApi())

        // Post-increment gives each completion or failure notification its own id; for example,
        // this one uses 5 and the next gets 6, so it doesn't replace the earlier one.
        mNotificationStatusUtil?.setDownloadCompleted(
                NotificationResources.notificationId++,
                itemMovie.title)

        mStreamBroadcast?.sendDownloadCompleted(itemMovie)

        mExoDecision?.exoUpdateDownloadStatusToApi(
                itemMovie.id,
                movieRepository,
                accountRepository
        )

        // Decodes the movie again from the request id rather than reusing itemMovie, though the
        // listener built both from the same JSON.
        executeRemainDownload(
                gSon.fromJson(
                        download.request.id,
                        Movie::class.java
                )
        )
    }

    /**
     * Only reports the failure and leaves the queue as it is, so the failed movie stays at its
     * head.
     */
    fun downloadFailed(itemMovie: Movie) {
        mNotificationStatusUtil?.setDownloadFailed(
                NotificationResources.notificationId++,
                itemMovie.title
        )
        mStreamBroadcast?.sendDownloadFailed(itemMovie)
    }

    private val downloadTrackerListener =
            object : DownloadTracker.Listener {
                override fun onDownloadsChanged(
                        download: Download
                ) {

                    // Every state change decodes the Movie from request.id. States not listed
                    // below, such as queued or restarting, are ignored.
                    val movie = gSon.fromJson(download.request.id, Movie::class.java)

                    when (download.state) {
                        Download.STATE_FAILED -> downloadFailed(movie)

                        Download.STATE_STOPPED -> {
                            mStreamBroadcast?.sendPauseDownload(movie)
                        }

                        Download.STATE_DOWNLOADING -> {
                            // Runs on every change reported while downloading, so the thumbnail is
                            // reloaded each time.
                            convertThumbnailFromUriToBitmap(movie)
                        }

                        Download.STATE_COMPLETED -> {
                            downloadCompleted(movie, download)
                        }
                        Download.STATE_REMOVING -> removeVideo(movie)
                    }
                }
            }
}
