/*
 * Turns decisions from ExoDecision into player and UI work, reading and writing the shared state
 * held on PlayerLogicHelper. For a preview state it builds a PlayerModel from helper.movie and
 * starts either the full movie, with a subtitle list, or the trailer, without one. A skip-preview
 * tap repeats the full-movie path after releasing the current player. Download status strings
 * become ExoDownloadState values on the view, and taps on those states start, resume or retry a
 * download or show a message. The thumbnail bytes must arrive through
 * onDownloadByteArrayThumbAndSubCompleted before a download can start.
 */
package com.elvevel.android.ui.player.stream.logic

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.elvevel.android.R
import com.elvevel.android.ui.payment.PaymentActivity
import com.elvevel.android.ui.player.basecomponent.ExoDownloadState
import com.elvevel.android.ui.player.basecomponent.ExoOptionPreviewState
import com.elvevel.android.ui.player.basecomponent.ExoSubtitleState
import com.elvevel.android.ui.player.stream.streamdialog.alertdialog.ControllerDialog
import com.elvevel.android.ui.player.stream.streamdialog.model.PlayerModel
import com.elvevel.android.ui.player.stream.streamdialog.model.SubtitleModel

internal class PlayerLogicDecisionListener(
    val helper: PlayerLogicHelper
) : ExoDecision.DecisionListener {
    override fun onUpdateUISubtitle(exoSubtitleState: ExoSubtitleState) {
        helper.mViewHelper.setupUIButtonSubtitle(exoSubtitleState)
    }

    /**
     * Sets the preview button first. For the five playable states it then replaces
     * helper.playerModel and starts playback from it; any other state only changes the button.
     */
    override fun onUpdateUIPreview(exoOptionPreviewState: ExoOptionPreviewState) {
        helper.mViewHelper.setupUIButtonOptionPreview(exoOptionPreviewState)
        when (exoOptionPreviewState) {
            ExoOptionPreviewState.EXO_WATCH_FULL_MOVIE_WITH_WATCH_TIME -> {
                // The first entry is the closed-subtitle option, labelled with the localized off
                // text; if mResources is null the label is an empty string.
                val listSubtitleLanguageName = helper.activity.mResources?.getString(R.string.vp_subtitle_off) ?: ""
                helper.listSubtitle.add(
                    SubtitleModel(
                        language = listSubtitleLanguageName,
                        isClosed = true,
                        isSelected = true
                    )
                )
                // Each movie subtitle follows unselected, in the order of movie.subtitles; a null
                // movie or subtitle list leaves only the off entry.
                helper.movie?.subtitles?.forEach {
                    helper.listSubtitle.add(
                        SubtitleModel(
                            language = it.language,
                            subtitleUrl = it.subtitleUrl,
                            isSelected = false
                        )
                    )
                }
                // watchTime is movie.watchTime widened to Long, and is 0 when the movie or its
                // watch time is null; the title and URL fall back to empty strings.
                helper.playerModel = PlayerModel(
                    titleMovie = helper.movie?.title ?: "",
                    linkUrl = helper.movie?.movieUrl ?: "",
                    watchTime = helper.movie?.watchTime?.toLong() ?: 0,
                    listSubtitle = helper.listSubtitle,
                    exoPlayerPlayTypeState = helper.movie?.exoPlayerPlayTypeState
                )
                // The model is stored on the helper before playback starts, so later callbacks see
                // the same model.
                helper.initializeFullMovie(helper.playerModel)
            }

            ExoOptionPreviewState.EXO_WATCH_FULL_MOVIE_WITH_NO_WATCH_TIME -> {
                val listSubtitleLanguageName = helper.activity.mResources?.getString(R.string.vp_subtitle_off) ?: ""
                helper.listSubtitle.add(
                    SubtitleModel(
                        language = listSubtitleLanguageName,
                        isClosed = true,
                        isSelected = true
                    )
                )
                helper.movie?.subtitles?.forEach {
                    helper.listSubtitle.add(
                        SubtitleModel(
                            language = it.language,
                            subtitleUrl = it.subtitleUrl,
                            isSelected = false
                        )
                    )
                }
                // Same as the branch above, except that watchTime is fixed at 0 whatever
                // movie.watchTime holds.
                helper.playerModel = PlayerModel(
                    titleMovie = helper.movie?.title ?: "",
                    linkUrl = helper.movie?.movieUrl ?: "",
                    watchTime = 0,
                    listSubtitle = helper.listSubtitle,
                    exoPlayerPlayTypeState = helper.movie?.exoPlayerPlayTypeState
                )
                helper.initializeFullMovie(helper.playerModel)
            }

            ExoOptionPreviewState.EXO_WATCH_TRAILER_WITH_BUTTON_PURCHASE_NOW -> {
                // Trailer models point at trailerUrl and carry no subtitle list; the three trailer
                // branches build the same model and differ only in the button set up above.
                helper.playerModel = PlayerModel(
                    titleMovie = helper.movie?.title ?: "",
                    linkUrl = helper.movie?.trailerUrl ?: "",
                    watchTime = helper.movie?.watchTime?.toLong() ?: 0,
                    listSubtitle = null,
                    exoPlayerPlayTypeState = helper.movie?.exoPlayerPlayTypeState
                )
                helper.initializeTrailer(helper.playerModel)
            }

            ExoOptionPreviewState.EXO_WATCH_TRAILER_WITH_BUTTON_SKIP_PREVIEW -> {
                helper.playerModel = PlayerModel(
                    titleMovie = helper.movie?.title ?: "",
                    linkUrl = helper.movie?.trailerUrl ?: "",
                    watchTime = helper.movie?.watchTime?.toLong() ?: 0,
                    listSubtitle = null,
                    exoPlayerPlayTypeState = helper.movie?.exoPlayerPlayTypeState
                )
                helper.initializeTrailer(helper.playerModel)
            }

            ExoOptionPreviewState.EXO_WATCH_TRAILER -> {
                helper.playerModel = PlayerModel(
                    titleMovie = helper.movie?.title ?: "",
                    linkUrl = helper.movie?.trailerUrl ?: "",
                    watchTime = helper.movie?.watchTime?.toLong() ?: 0,
                    listSubtitle = null,
                    exoPlayerPlayTypeState = helper.movie?.exoPlayerPlayTypeState
                )
                helper.initializeTrailer(helper.playerModel)
            }

            else -> {}
        }
    }

    /**
     * Maps a download status string to a button state. For example, "EXO_STATUS_PAUSE" becomes
     * DOWNLOAD_RESUME, and that state's branch in onActionButtonDownload calls resumeDownload.
     * Null or any unlisted string falls to DOWNLOAD_START.
     */
    override fun onUpdateUIStatusDownload(downloadStatus: String?) {
        when (downloadStatus) {
            "EXO_STATUS_DOWNLOADING" -> {
                helper.mViewHelper.setupUIStatusDownload(ExoDownloadState.DOWNLOAD_PAUSE)
            }

            "EXO_STATUS_WAITING" -> {
                helper.mViewHelper.setupUIStatusDownload(ExoDownloadState.DOWNLOAD_QUEUE)
            }

            "EXO_STATUS_PAUSE" -> {
                helper.mViewHelper.setupUIStatusDownload(ExoDownloadState.DOWNLOAD_RESUME)
            }

            "EXO_STATUS_DOWNLOAD_COMPLETED" -> {
                helper.mViewHelper.setupUIStatusDownload(ExoDownloadState.DOWNLOAD_COMPLETED)
            }

            "EXO_STATUS_DOWNLOAD_FAILED" -> {
                helper.mViewHelper.setupUIStatusDownload(ExoDownloadState.DOWNLOAD_RETRY)
            }

            else -> {
                helper.mViewHelper.setupUIStatusDownload(ExoDownloadState.DOWNLOAD_START)
            }
        }
    }

    override fun onUpdateUIProgressDownload(progressDownloading: Int) {
        helper.mViewHelper.updateProgressDownloadStarting(progressDownloading)
    }

    /**
     * Only the two trailer states that carry a button act here; every other state is ignored.
     */
    override fun onActionButtonOnPreview(exoOptionPreviewState: ExoOptionPreviewState) {
        when (exoOptionPreviewState) {
            ExoOptionPreviewState.EXO_WATCH_TRAILER_WITH_BUTTON_PURCHASE_NOW -> {
                // The player activity is finished before PaymentActivity starts. The launch goes
                // through the application context, which on Android needs FLAG_ACTIVITY_NEW_TASK
                // set on the intent.
                helper.activity.finish()
                val acIntent = Intent(helper.activity.applicationContext, PaymentActivity::class.java)
                    .putExtra("MOVIE_DATA", helper.movie)
                acIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                helper.activity.applicationContext?.startActivity(acIntent)
            }

            ExoOptionPreviewState.EXO_WATCH_TRAILER_WITH_BUTTON_SKIP_PREVIEW -> {
                // The button is switched to the full-movie-with-watch-time state and the main
                // controls are shown before the model is rebuilt. This matches
                // EXO_WATCH_FULL_MOVIE_WITH_WATCH_TIME in onUpdateUIPreview.
                helper.mViewHelper.setupUIButtonOptionPreview(ExoOptionPreviewState.EXO_WATCH_FULL_MOVIE_WITH_WATCH_TIME)
                helper.mViewHelper.showContainerControllerMainFeature()

                val listSubtitleLanguageName = helper.activity.mResources?.getString(R.string.vp_subtitle_off) ?: ""
                // As in the onUpdateUIPreview branches, the "off" entry is flagged
                // isSelected here.
                helper.listSubtitle.add(
                    SubtitleModel(
                        language = listSubtitleLanguageName,
                        isClosed = true, isSelected = true
                    )
                )
                helper.movie?.subtitles?.forEach {
                    helper.listSubtitle.add(
                        SubtitleModel(
                            language = it.language,
                            subtitleUrl = it.subtitleUrl,
                            isSelected = false
                        )
                    )
                }

                helper.playerModel = PlayerModel(
                    titleMovie = helper.movie?.title ?: "",
                    linkUrl = helper.movie?.movieUrl ?: "",
                    watchTime = helper.movie?.watchTime?.toLong() ?: 0,
                    listSubtitle = helper.listSubtitle,
                    exoPlayerPlayTypeState = helper.movie?.exoPlayerPlayTypeState
                )
                // Unlike the onUpdateUIPreview path, this one releases the current player before
                // initializeFullMovie runs.
                helper.releasePlayer()
                helper.initializeFullMovie(helper.playerModel)
            }

            else -> {}
        }
    }

    override fun onActionButtonDownload(exoDownloadState: ExoDownloadState) {
        when (exoDownloadState) {
            ExoDownloadState.DOWNLOAD_START -> {
                // Starting needs both mExoDownload and byteArrayThumb. Until
                // onDownloadByteArrayThumbAndSubCompleted has stored the thumbnail, a start tap
                // does nothing; listByteArraySub may still be null.
                helper.mExoDownload?.let { download ->
                    helper.byteArrayThumb?.let { byteArrayThumb ->
                        download.fetchDownloadOptions(
                            helper.trackSelections,
                            helper.totalDuration,
                            byteArrayThumb,
                            helper.listByteArraySub
                        )
                    }
                }
            }

            ExoDownloadState.DOWNLOAD_COMPLETED -> {
                helper.mViewHelper.showSnackBar(helper.activity.mResources?.getString(R.string.vp_already_download))
            }

            ExoDownloadState.DOWNLOAD_QUEUE -> {
                helper.mViewHelper.showSnackBar(helper.activity.mResources?.getString(R.string.vp_padding_download))
            }

            // In the downloading state a tap only opens the delete warning for the title, which is
            // empty when there is no movie.
            ExoDownloadState.DOWNLOAD_PAUSE -> {
                val movieName = helper.movie?.title ?: ""
                ControllerDialog.showWarningDelete(helper.activity, movieName)
            }

            ExoDownloadState.DOWNLOAD_RESUME -> {
                // The download request is looked up by movie title, or by an empty string when
                // there is no movie; a null downloadTracker passes null to resumeDownload.
                helper.mExoDownload?.resumeDownload(helper.downloadTracker?.getDownloadRequest(helper.movie?.title ?: ""))
            }

            ExoDownloadState.DOWNLOAD_RETRY -> {
                helper.mExoDownload?.retryDownloadOption()
            }

            else -> {}
        }
    }

    /**
     * Stores the bytes on the helper for the DOWNLOAD_START branch; each call replaces the
     * previous values.
     */
    override fun onDownloadByteArrayThumbAndSubCompleted(byteArrayThumb: ByteArray, listByteArraySub: ArrayList<ByteArray>?) {
        helper.byteArrayThumb = byteArrayThumb
        helper.listByteArraySub = listByteArraySub
    }

    override fun onShowMainLoading() {
        helper.activity.showLoading()
    }

    override fun onHideMainLoading() {
        helper.activity.hideLoading()
    }

    /**
     * Shows the timeout message. After 3000 ms it runs
     * PlayerLogicHelperDecisionListenerSomethingWentWrong, built with this listener, on the main
     * thread through a Handler on the main Looper.
     */
    override fun onSomethingWentWrong() {
        helper.mViewHelper.showSnackBar(helper.activity.getString(R.string.nd_connect_time_out))
        val mHandler = Handler(Looper.getMainLooper())
        mHandler.postDelayed(PlayerLogicHelperDecisionListenerSomethingWentWrong(this), 3000)
    }
}
