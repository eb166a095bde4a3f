package com.elvevel.android.ui.library.fragment.download

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.elvevel.android.R
import com.elvevel.android.base.ConfirmDialog
import com.elvevel.android.data.database.ADCDatabase
import com.elvevel.android.data.database.dao.ADCDao
import com.elvevel.android.data.model.response.Movie
import com.elvevel.android.data.preference.DownloadRequestPreference
import com.elvevel.android.ui.adapter.MovieAdapter
import com.elvevel.android.ui.player.basecomponent.DownloadTracker
import com.elvevel.android.ui.player.basecomponent.ExoPlayerPlayTypeState
import com.elvevel.android.ui.player.basecomponent.RenderFactory
import com.elvevel.android.ui.player.basecomponent.StreamBroadcast
import com.elvevel.android.ui.player.basecomponent.StreamChecker
import com.elvevel.android.ui.player.stream.activity.PlayerActivity
import com.elvevel.android.ui.player.stream.streamservice.PrepareDownloading
import com.elvevel.android.ui.player.stream.streamservice.VideoDownloadService
import com.elvevel.android.util.view.snackBar
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.DownloadService

class DownloadSetting(private val fragment: DownloadFragment) {

    private var downloadTracker: DownloadTracker? = null
    private var downloadManager: DownloadManager? = null

    private var mDialog: DialogFragment? = null

    private var listMovie: java.util.ArrayList<Movie>? = null
    private var context: Context? = null
    private var mResources: Resources? = null
    private var mMovieAdapter: MovieAdapter? = null
    private var mViewModel: DownloadViewModel? = null

    private var mDownloadRequestPreference: DownloadRequestPreference? = null

    private var mStreamBroadcast: StreamBroadcast? = null
    private var mDao: ADCDao? = null

    /**
     * Bind the list, adapter and view model, and set up the download helpers for the given context.
     *
     * */
    fun init(
        context: Context?,
        listMovie: java.util.ArrayList<Movie>?,
        mResources: Resources?,
        mMovieAdapter: MovieAdapter?,
        mViewModel: DownloadViewModel?
    ) {
        this.context = context
        this.listMovie = listMovie
        this.mResources = mResources
        this.mMovieAdapter = mMovieAdapter
        this.mViewModel = mViewModel

        // With a null context, these helpers stay null and every later download call becomes a
        // no-op through safe calls.
        downloadTracker = context?.let { RenderFactory.getDownloadTracker(it) }
        downloadManager = context?.let { RenderFactory.getDownloadManager(it) }

        mDownloadRequestPreference = context?.let { DownloadRequestPreference(it) }

        mDao = context?.let { ADCDatabase.getInstance(it).adcDao }
        // StreamBroadcast is created even when the context or dao is null.
        mStreamBroadcast = StreamBroadcast(context, mDao)
    }

    /**
     * Show dialog confirm for delete or cancel a movie.
     *
     * @param item : Movie
     *
     * */
    fun showDialogConfirmDeleteOrCancel(item: Movie) {
        // Only the exact completed status selects the completed dialog wording. Every other status
        // gets the cancel wording.
        val isDownloadCompleted = when (item.downloadStatus) {
            "EXO_STATUS_DOWNLOAD_COMPLETED" -> true
            else -> false
        }

        mDialog = ConfirmDialog().newInstance(
            mViewModel?.getDialogTitle(isDownloadCompleted),
            mViewModel?.getDialogMessage(isDownloadCompleted),
            mResources?.getString(R.string.dialog_yes),
            mResources?.getString(R.string.dialog_no)
        ).also {
            it.registerListener(object : ConfirmDialog.ConfirmDialogListener {
                override fun onPositiveClick() {
                    directDeleteVideo(item)
                }
            })
        }

        mDialog?.show(fragment.childFragmentManager, null)
    }

    /**
     * Fetch download options for the item and hand the request to [VideoDownloadService].
     *
     * @param item : Movie
     *
     * */
    private fun executeService(item: Movie) {
        PrepareDownloading.fetchDownloadOptions(item, object :
            PrepareDownloading.StatusPrepareCallback {
            override fun onGetDownloadRequestSuccess(downloadRequest: DownloadRequest) {
                context?.let {
                    // Passing true as foreground starts VideoDownloadService as a foreground
                    // service, so the download can keep running while the app is in the
                    // background.
                    DownloadService.sendAddDownload(
                        it,
                        VideoDownloadService::class.java,
                        downloadRequest,
                        true,
                    )
                }
            }
        })
    }

    /**
     * Remove a download that has been started, or broadcast a remove request when no request is tracked.
     *
     * @param item : Movie
     *
     * */
    private fun removeMovieHasBeenDownload(item: Movie) {
        // Removal happens only when this battery-optimization check passes. Otherwise the dialog's
        // "yes" does nothing and no broadcast is sent.
        if (StreamChecker.isEnableIgnoreBatteryOptimize(fragment.activity as AppCompatActivity)) {
            // Tracked requests are looked up by title, not by id, so the title must match the one
            // the download was started with.
            val downloadRequest = downloadTracker?.getDownloadRequest(item.title)
            // If no tracked request exists, a remove request is broadcast instead of going through
            // the DownloadManager.
            if (downloadRequest != null) {
                downloadManager?.removeDownload(downloadRequest.id)
            } else {
                mStreamBroadcast?.sendRemoveDownload(item)
            }
        }
    }

    /**
     * Remove a waiting task by broadcasting a remove request.
     *
     * @param item: Movie
     *
     * */
    private fun removeMovieWaitingDownload(item: Movie) {
        mStreamBroadcast?.sendRemoveDownload(item)
    }

    /**
     * Delete a movie has been downloaded (Completed)
     *
     * @param item : Movie
     *
     * */
    private fun removeMovieDownloadCompleted(item: Movie) {
        val downloadRequest = downloadTracker?.getDownloadRequest(item.title)
        // Unlike the started-download path, there is no broadcast fallback here. If no request is
        // tracked under the title, nothing is removed.
        downloadRequest?.id?.let { downloadManager?.removeDownload(it) }
    }

    /**
     * Add a NO_DATA placeholder item when the list has become empty.
     *
     * */
    private fun checkForInitNoData() {
        // The placeholder is added only once the list is empty, so an empty screen still has one
        // row to render.
        if (listMovie?.size == 0) {
            val noData = Movie(type = "NO_DATA")
            mMovieAdapter?.addItem(noData)
        }
    }

    /**
     * Check item status before delete video from ui.
     *
     * @param item : Movie
     *
     * */
    private fun validateBeforeDelete(item: Movie) {
        // Statuses not listed here, such as "NO_DATA", fall through and do nothing. An empty
        // status is treated like a started download.
        when (item.downloadStatus) {
            "EXO_STATUS_WAITING" -> {
                removeMovieWaitingDownload(item)
            }
            "EXO_STATUS_DOWNLOADING" -> {
                removeMovieHasBeenDownload(item)
            }
            "EXO_STATUS_PAUSE" -> {
                removeMovieHasBeenDownload(item)
            }
            "EXO_STATUS_RESUME" -> {
                removeMovieHasBeenDownload(item)
            }
            "EXO_STATUS_DOWNLOAD_COMPLETED" -> {
                removeMovieDownloadCompleted(item)
            }
            "EXO_STATUS_DOWNLOAD_FAILED" -> {
                removeMovieHasBeenDownload(item)
            }
            "" -> {
                removeMovieHasBeenDownload(item)
            }
        }
    }

    /**
     * call [validateBeforeDelete] For init function validate before delete.
     *
     * @param item : Movie
     *
     * */
    private fun directDeleteVideo(item: Movie) {
        validateBeforeDelete(item)
    }

    /**
     * Mark the item from the broadcast as failed.
     *
     * @param mIntent: Intent
     *
     * */
    fun updateUIToDownloadFailed(mIntent: Intent) {
        val itemData: Movie? = mIntent.getParcelableExtra("EXO_DATA")
        // A missing EXO_DATA extra falls back to id 0 for the lookup. A null index means the movie
        // is not listed, and the update is skipped.
        val index: Int? = StreamChecker.filterIndexMovie(itemData?.id ?: 0, listMovie)
        if (index != null) {
            mMovieAdapter?.updateDownloadStatus("EXO_STATUS_DOWNLOAD_FAILED", index)
        }
    }

    /**
     * Dismiss the confirm dialog and mark the item from the broadcast as completed.
     *
     * @param mIntent: Intent
     *
     * */
    fun updateUIToDownloadCompleted(mIntent: Intent) {
        val itemData: Movie? = mIntent.getParcelableExtra("EXO_DATA")
        val index: Int? = StreamChecker.filterIndexMovie(itemData?.id ?: 0, listMovie)
        // An open confirm dialog is dismissed when the download completes.
        // dismissAllowingStateLoss avoids an exception if the broadcast arrives after the fragment
        // has saved its state.
        mDialog?.dismissAllowingStateLoss()
        if (index != null) {
            mMovieAdapter?.updateDownloadStatus("EXO_STATUS_DOWNLOAD_COMPLETED", index)
        }
    }

    /**
     * Mark the item from the broadcast as paused.
     *
     * @param mIntent: Intent
     *
     * */
    fun updateUIToDownloadPaused(mIntent: Intent) {
        val itemData: Movie? = mIntent.getParcelableExtra("EXO_DATA")
        // Unlike the other handlers, a missing EXO_DATA extra throws here instead of falling back
        // to id 0.
        val index: Int? = StreamChecker.filterIndexMovie(itemData?.id!!, listMovie)
        if (index != null) {
            mMovieAdapter?.updateDownloadStatus("EXO_STATUS_PAUSE", index)
        }
    }

    /**
     * Remove the item from the broadcast and show a delete message.
     *
     * @param mIntent: Intent
     *
     * */
    fun updateUIToDownloadRemoved(mIntent: Intent) {
        val itemData: Movie? = mIntent.getParcelableExtra("EXO_DATA")
        val index: Int? = StreamChecker.filterIndexMovie(itemData?.id ?: 0, listMovie)
        if (index != null) {
            mMovieAdapter?.removeItem(index)
            checkForInitNoData()
            snackBar(
                fragment.requireContext(),
                fragment.mViewBinding.root,
                fragment.mResources?.getString(R.string.library_delete_download_success)
            )
        }
    }

    /**
     * Remove the item from the broadcast and show a cancel message.
     *
     * @param mIntent: Intent
     *
     * */
    fun updateUIToDownloadCanceled(mIntent: Intent) {
        val itemData: Movie? = mIntent.getParcelableExtra("EXO_DATA")
        val index: Int? = StreamChecker.filterIndexMovie(itemData?.id ?: 0, listMovie)
        if (index != null) {
            mMovieAdapter?.removeItem(index)
            checkForInitNoData()
            snackBar(
                fragment.requireContext(),
                fragment.mViewBinding.root,
                fragment.mResources?.getString(R.string.library_cancel_download_success)
            )
        }
    }

    /**
     * Update status and progress of the item from the broadcast.
     *
     * @param mIntent: Intent
     *
     * */
    fun updateUIToDownloadProgress(mIntent: Intent) {
        val itemData: Movie? = mIntent.getParcelableExtra("EXO_DATA")
        val index: Int? = StreamChecker.filterIndexMovie(itemData?.id ?: 0, listMovie)
        if (index != null) {
            // The list entry's status is written directly, while progress goes through the
            // adapter. A missing progress value throws.
            listMovie!![index].downloadStatus = itemData?.downloadStatus.toString()
            mMovieAdapter?.updateDownloadProgress(
                itemData?.downloadProgress!!,
                index
            )
        }
    }

    /**
     * Replace the item from the broadcast in the list, or add it when it is not listed yet.
     *
     * @param mIntent: Intent
     *
     * */
    fun updateUIToDownloadWaiting(mIntent: Intent) {
        val itemData: Movie? = mIntent.getParcelableExtra("EXO_DATA")
        //check in a case that item is on list (list has been loaded first).
        if (StreamChecker.isHaveOnAdapterMovie(itemData?.id ?: 0, listMovie)) {
            val index: Int? = StreamChecker.filterIndexMovie(itemData?.id ?: 0, listMovie)
            if (index != null && itemData != null && listMovie != null) {
                listMovie!![index] = itemData
                mMovieAdapter?.updateDownloadStatus(itemData.downloadStatus.toString(), index)
            }
        }
        //item is not on the list yet: drop the NO_DATA placeholder first, then add it.
        else if (itemData != null) {
            // The placeholder is dropped only when it is the sole entry, so the new item does not
            // sit next to it.
            if (listMovie?.size ?: 0 == 1 && listMovie?.get(0)?.type ?: "" == "NO_DATA") {
                listMovie?.removeAt(0)
            }
            mMovieAdapter?.addItem(itemData)
        }
    }

    /**
     * set Pause downloading video.
     * [setPauseVideoDownload]
     *
     * @param itemMovie : Movie
     * @param position  : adapter position
     *
     * */
    fun setPauseVideoDownload(itemMovie: Movie, position: Int) {
        // The row shows paused before the manager is called, even when no request is tracked under
        // the title.
        mMovieAdapter?.updateDownloadStatus("EXO_STATUS_PAUSE", position)
        val downloadRequest = downloadTracker?.getDownloadRequest(itemMovie.title)

        if (downloadRequest != null) {
            // Adding an existing request with a stop reason other than STOP_REASON_NONE keeps the
            // download stopped, which acts as a pause.
            downloadManager?.addDownload(downloadRequest, 1)
        }
    }

    /**
     * set Resume downloading video.
     * [setResumeVideoDownload]
     *
     * @param itemMovie : Movie
     * @param position  : adapter position
     *
     * */
    fun setResumeVideoDownload(itemMovie: Movie, position: Int) {
        mMovieAdapter?.updateDownloadStatus("EXO_STATUS_DOWNLOADING", position)
        val downloadRequest = downloadTracker?.getDownloadRequest(itemMovie.title)

        if (downloadRequest != null) {
            // Clearing the stop reason with STOP_REASON_NONE lets the DownloadManager start the
            // stopped download again.
            downloadManager?.addDownload(downloadRequest, Download.STOP_REASON_NONE)
        }
    }

    /**
     * Retry a video download.
     *
     * @param item: Movie
     *
     * */
    fun setRetryVideoDownload(item: Movie, position: Int) {
        // A retry fetches download options again rather than re-adding a tracked request. The row
        // shows waiting until a broadcast updates it.
        mMovieAdapter?.updateDownloadStatus("EXO_STATUS_WAITING", position)
        executeService(item)
    }

    /**
     * Open Player Activity, offline when the movie is already downloaded.
     *
     * @param item: Movie
     *
     * */
    fun openPlayer(context: Context?, item: Movie) {
        val intent = Intent(context, PlayerActivity::class.java)
        // The play type is set to offline only when the download is complete. Otherwise it keeps
        // the value the item already carries.
        if (context?.let { StreamChecker.isDownloadCompleted(it, item.title) } == true) {
            item.exoPlayerPlayTypeState = ExoPlayerPlayTypeState.EXO_PLAY_OFFLINE
        }
        intent.putExtra("EXO_DATA", item)

        context?.startActivity(intent)
    }
}
