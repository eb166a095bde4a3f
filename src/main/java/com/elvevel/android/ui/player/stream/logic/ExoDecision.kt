/*
 * Decides what the stream player shows and does for one movie, and reports each decision through
 * DecisionListener rather than touching views itself. Construction, directly or through Builder,
 * immediately runs the preview, download-status and subtitle decisions, so the listener gets
 * callbacks before build() returns. Later, the screen calls in on button presses. Preview presses
 * replay the stored preview state. Download requests check the server, refresh the token and retry
 * on a 4410 error, and fetch thumbnail and subtitle bytes unless an earlier preload already
 * finished. isPreloadCompleted links the preload path to the download path, and release() detaches
 * the listener so late async results are dropped.
 */
package com.elvevel.android.ui.player.stream.logic

import android.content.res.Resources

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.elvevel.android.data.database.ADCDatabase
import com.elvevel.android.data.database.dao.ADCDao
import com.elvevel.android.data.model.response.APIError
import com.elvevel.android.data.model.response.GenerateTokenResponse
import com.elvevel.android.data.model.response.GetDownloadStatusResponse
import com.elvevel.android.data.model.response.Movie
import com.elvevel.android.data.model.response.UpdateDownloadStatusResponse
import com.elvevel.android.data.network.ServiceResponseListener
import com.elvevel.android.data.preference.ProfilePreference
import com.elvevel.android.data.repository.MovieRepository
import com.elvevel.android.data.repository.account.AccountRepository
import com.elvevel.android.ui.player.basecomponent.ExoDownloadState
import com.elvevel.android.ui.player.basecomponent.ExoOptionPreviewState
import com.elvevel.android.ui.player.basecomponent.ExoPlayerPlayTypeState
import com.elvevel.android.ui.player.basecomponent.ExoSubtitleState
import com.elvevel.android.ui.player.basecomponent.StreamDownloadThumbAndSub
import com.elvevel.android.ui.player.stream.streamdialog.alertdialog.ControllerDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * activity supplies both the coroutine scope and the application context for the database and
 * preferences. With a null activity, the stored-status lookup and the server download check are
 * skipped, because both are launched in its lifecycleScope.
 */
class ExoDecision(
    val activity: AppCompatActivity?,
    val movie: Movie?,
    val resources: Resources?,
    private var decisionListener: DecisionListener?
) {

    /**
     * Every method is invoked through the nullable decisionListener, so none fires after
     * release(). Some are called during construction and others from repository callbacks.
     */
    interface DecisionListener {
        fun onUpdateUIPreview(exoOptionPreviewState: ExoOptionPreviewState)
        fun onUpdateUISubtitle(exoSubtitleState: ExoSubtitleState)
        fun onUpdateUIStatusDownload(status: String?)
        fun onUpdateUIProgressDownload(percentage: Int)
        fun onSomethingWentWrong()
        fun onActionButtonOnPreview(exoOptionPreviewState: ExoOptionPreviewState)
        fun onActionButtonDownload(exoDownloadState: ExoDownloadState)
        fun onDownloadByteArrayThumbAndSubCompleted(byteArrayThumb: ByteArray, listByteArraySub: ArrayList<ByteArray>?)
        fun onShowMainLoading()
        fun onHideMainLoading()
    }

    /**
     * Built from the application context, not the activity. It is null when activity is null, and
     * refreshed tokens are then not stored.
     */
    private val mProfilePreference: ProfilePreference? = activity?.applicationContext?.let { ProfilePreference(it) }

    // check for preload thumb and subtitle file
    private var isSetPreload: Boolean = false
    /**
     * Set only in the success callback of setPreloadThumbAndSub. exoDownloadDecision reads it to
     * skip a second fetch of the thumbnail and subtitles.
     */
    private var isPreloadCompleted: Boolean = false

    /**
     * Holds the last state sent to onUpdateUIPreview, and stays null when no preview branch
     * matches. It is declared above init so its null initializer runs first; if it were declared
     * below init, that initializer would overwrite the value init assigns.
     */
    private var exoOptionPreviewState: ExoOptionPreviewState? = null

    /**
     * Lets Builder.build() reach the primary constructor, so the init decisions run on both paths.
     */
    private constructor(builder: Builder) : this(builder.activity, builder.movie, builder.resources, builder.decisionListener)

    /**
     * Fields are writable only through the fluent methods. Any field left unset stays null, and
     * build() accepts that without checks.
     */
    class Builder {
        var activity: AppCompatActivity? = null
            private set

        var movie: Movie? = null
            private set

        var resources: Resources? = null
            private set

        var decisionListener: DecisionListener? = null
            private set

        fun setActivity(activity: AppCompatActivity?): Builder {
            this.activity = activity
            return this
        }

        fun setDataMovie(movie: Movie?): Builder {
            this.movie = movie
            return this
        }

        fun setResources(resources: Resources?): Builder {
            this.resources = resources
            return this
        }

        fun addListener(decisionListener: DecisionListener?): Builder {
            this.decisionListener = decisionListener
            return this
        }

        fun build(): ExoDecision {
            return ExoDecision(this)
        }
    }

    /**
     * Runs after the property initializers above, so the listener already receives preview,
     * download-status and subtitle callbacks while the object is still being built. The status
     * lookup is launched asynchronously and reports after the two synchronous decisions.
     */
    init
    {
        exoCheckOptionPreviewDecision()
        exoButtonPrepareDecision()
        exoButtonSubtitleDecision()
    }

    /**
     * Picks the preview state from play type and movie.type. For example, a purchased movie with
     * watchTime 0 and a trailer gets the trailer with a skip button, while watchTime 120 goes to
     * the full movie with watch time. An unrecognised type or a null movie sends nothing and
     * leaves exoOptionPreviewState null.
     */
    private fun exoCheckOptionPreviewDecision() {
        when {
            // Exo play type -> offline
            movie?.exoPlayerPlayTypeState == ExoPlayerPlayTypeState.EXO_PLAY_OFFLINE -> {
                // Offline playback gets the full movie without watch-time tracking, whatever the
                // type.
                this.exoOptionPreviewDecision(ExoOptionPreviewState.EXO_WATCH_FULL_MOVIE_WITH_NO_WATCH_TIME)
            }
            else -> {
                // Exo play type -> online
                movie?.apply{
                    when (type) {
                        "free" -> {
                            // Free titles require a movie URL. When a trailer also exists, it is
                            // offered first with a skip button.
                            if (movie.movieUrl.isNotEmpty()) {
                                if (movie.trailerUrl.isNotEmpty()){
                                    this@ExoDecision.exoOptionPreviewDecision(ExoOptionPreviewState.EXO_WATCH_TRAILER_WITH_BUTTON_SKIP_PREVIEW)
                                } else {
                                    this@ExoDecision.exoOptionPreviewDecision(ExoOptionPreviewState.EXO_WATCH_FULL_MOVIE_WITH_WATCH_TIME)
                                }
                            } else {
                                // Besides the error callback, this leaves the preview state unset,
                                // so later preview presses do nothing.
                                this@ExoDecision.decisionListener?.onSomethingWentWrong()
                            }
                        }
                        "coming_soon" -> {
                            this@ExoDecision.exoOptionPreviewDecision(ExoOptionPreviewState.EXO_WATCH_TRAILER)
                        }
                        "charge" -> {
                            // Chargeable titles can only preview their trailer. Without a trailer,
                            // no preview state is chosen and the listener gets
                            // onSomethingWentWrong.
                            if (movie.trailerUrl.isNotEmpty()){
                                this@ExoDecision.exoOptionPreviewDecision(ExoOptionPreviewState.EXO_WATCH_TRAILER_WITH_BUTTON_PURCHASE_NOW)
                            } else {
                                this@ExoDecision.decisionListener?.onSomethingWentWrong()
                            }
                        }
                        "purchased" -> {
                            if (movie.watchTime > 0 || movie.trailerUrl.isEmpty()) {
                                this@ExoDecision.exoOptionPreviewDecision(ExoOptionPreviewState.EXO_WATCH_FULL_MOVIE_WITH_WATCH_TIME)
                            } else {
                                this@ExoDecision.exoOptionPreviewDecision(ExoOptionPreviewState.EXO_WATCH_TRAILER_WITH_BUTTON_SKIP_PREVIEW)
                            }
                        }
                        "TYPE_JUST_PAYMENT" -> {
                            // Matched as this literal string, it goes straight to the full movie
                            // with watch time.
                            this@ExoDecision.exoOptionPreviewDecision(ExoOptionPreviewState.EXO_WATCH_FULL_MOVIE_WITH_WATCH_TIME)
                        }
                    }
                }
            }
        }
    }

    /**
     * Any subtitles, for example two entries, start in the OFF state. A null or empty list gives
     * DISABLE.
     */
    private fun exoButtonSubtitleDecision() {
        if ((movie?.subtitles?.size ?: 0) > 0) {
            this.decisionListener?.onUpdateUISubtitle(ExoSubtitleState.EXO_SUBTITLE_OFF)
        } else {
            this.decisionListener?.onUpdateUISubtitle(ExoSubtitleState.EXO_SUBTITLE_DISABLE)
        }
    }

    /**
     * This is the single place where the preview state is both stored and announced, which keeps
     * exoButtonOptionPreviewDecision in step with what the listener last showed.
     */
    private fun exoOptionPreviewDecision(exoOptionPreviewState: ExoOptionPreviewState) {
        this.exoOptionPreviewState = exoOptionPreviewState
        this.decisionListener?.onUpdateUIPreview(exoOptionPreviewState)
    }

    /**
     * Called on a preview button press; it forwards the stored state and does nothing while that
     * state is null.
     */
    fun exoButtonOptionPreviewDecision() {
        this.exoOptionPreviewState?.let { this.decisionListener?.onActionButtonOnPreview(it) }
    }

    /**
     * Launched in the activity's lifecycleScope, so it is cancelled with the activity. A null
     * movie ends it before any listener call.
     */
    private fun exoButtonPrepareDecision() {
        // check for status download
        this@ExoDecision.activity?.lifecycleScope?.launch {
            // for get & update UI status download & progress download
            val dao: ADCDao = ADCDatabase.getInstance(activity.applicationContext).adcDao
            val movie = this@ExoDecision.movie ?: return@launch
            val status = dao.getStatusDownload(id = movie.id)
            val progress: Int? = dao.getProgressDownload(id = movie.id)

            // The stored status is forwarded even when null, while progress below is forwarded
            // only when the DAO returns a value.
            this@ExoDecision.decisionListener?.onUpdateUIStatusDownload(status)

            if (progress != null) {
                this@ExoDecision.decisionListener?.onUpdateUIProgressDownload(progress)
            }
        }
    }

    /**
     * Forwards the state unchanged, without the server check that exoDownloadDecision performs.
     */
    fun exoDownloadingDecision(exoDownloadState: ExoDownloadState){
        this.decisionListener?.onActionButtonDownload(exoDownloadState)
    }

    /**
     * Starts the thumbnail and subtitle preload at most once per instance, and not for completed
     * downloads. isSetPreload is set before the null checks, so a missing context, movie or
     * portrait thumbnail ends preloading for this instance. The parameter is Any?, so any value
     * other than DOWNLOAD_COMPLETED passes the first test.
     */
    fun setPreloadThumbAndSub(exoDownloadState: Any?) {
        if (exoDownloadState != ExoDownloadState.DOWNLOAD_COMPLETED && !isSetPreload) {
            // preload thumb and subtitle
            this.isSetPreload = true
            val applicationContext = activity?.applicationContext ?: return
            val movie = this.movie ?: return
            val thumbUrl: String = movie.thumbnailPortrait ?: return
            StreamDownloadThumbAndSub.downloadByteArrayThumbAndSub(applicationContext, thumbnail = thumbUrl, listSubtitle = movie.subtitles,
                object : StreamDownloadThumbAndSub.CallbackDownloadStatus {
                    override fun onDownloadFinished(
                        byteArrayThumb: ByteArray,
                        listByteArraySub: ArrayList<ByteArray>?
                    ) {
                        // Marks the bytes as delivered so that exoDownloadDecision can skip its
                        // own fetch.
                        this@ExoDecision.isPreloadCompleted = true

                        this@ExoDecision.decisionListener?.onDownloadByteArrayThumbAndSubCompleted(
                            byteArrayThumb,
                            listByteArraySub
                        )
                    }

                    // Failure leaves isPreloadCompleted false, so a later exoDownloadDecision
                    // fetches the files itself.
                    override fun onDownloadFailed() {
                    }

                })
        }
    }

    /**
     * A completed download is forwarded at once. Otherwise, the main loading indicator is shown
     * and the server is asked whether the movie is already downloaded. Most branches below hide
     * the indicator before reporting. The token-refresh success instead re-enters this method,
     * which shows it again.
     */
    fun exoDownloadDecision(exoDownloadState: ExoDownloadState, movieRepository: MovieRepository, accountRepository: AccountRepository) {
        // start download
        if (exoDownloadState != ExoDownloadState.DOWNLOAD_COMPLETED) {
            this.decisionListener?.onShowMainLoading()

            this@ExoDecision.activity?.lifecycleScope?.launch {
                val movie = this@ExoDecision.movie ?: return@launch

                // check whether already downloaded
                movieRepository.getDownloadStatus(
                    movieId = movie.id,
                    listener = object : ServiceResponseListener<GetDownloadStatusResponse> {
                        override fun onResponseSuccess(response: GetDownloadStatusResponse) {
                            val isDownloaded: Boolean = response.data.isDownloaded

                            // not yet download
                            if (!isDownloaded){

                                // check is have preload
                                if (!this@ExoDecision.isPreloadCompleted) {
                                    // preload thumb & sub
                                    val applicationContext = activity?.applicationContext ?: return

                                    // This fetch leaves isPreloadCompleted unchanged and hands the
                                    // bytes straight to the listener.
                                    StreamDownloadThumbAndSub.downloadByteArrayThumbAndSub(
                                        applicationContext,
                                        thumbnail = movie.thumbnailPortrait,
                                        listSubtitle = movie.subtitles,
                                        object: StreamDownloadThumbAndSub.CallbackDownloadStatus {
                                            override fun onDownloadFinished(
                                                byteArrayThumb: ByteArray,
                                                listByteArraySub: ArrayList<ByteArray>?
                                            ) {
                                                this@ExoDecision.decisionListener?.onHideMainLoading()
                                                this@ExoDecision.decisionListener?.onDownloadByteArrayThumbAndSubCompleted(byteArrayThumb, listByteArraySub)
                                                // The bytes reach the listener before the download
                                                // action is forwarded.
                                                this@ExoDecision.decisionListener?.onActionButtonDownload(exoDownloadState)
                                            }

                                            override fun onDownloadFailed() {
                                                this@ExoDecision.decisionListener?.onHideMainLoading()
                                                this@ExoDecision.decisionListener?.onSomethingWentWrong()
                                            }
                                        })
                                } else {
                                    this@ExoDecision.decisionListener?.onHideMainLoading()
                                    this@ExoDecision.decisionListener?.onActionButtonDownload(exoDownloadState)
                                }
                            } else {
                                // already download, show dialog to user that already download
                                activity?.runOnUiThread {
                                    this@ExoDecision.decisionListener?.onHideMainLoading()
                                    // In this branch the download action is never forwarded; only
                                    // the dialog is shown.
                                    ControllerDialog.showAlreadyDownload(activity = activity, resource = this@ExoDecision.resources)
                                }
                            }
                        }

                        override fun onApiError(apiError: APIError) {
                            // A 4410 status triggers a token refresh using the stored refresh
                            // token. Any other API error hides the loading indicator and reports
                            // onSomethingWentWrong.
                            if (apiError.statusCode == 4410) {
                                activity?.lifecycleScope?.launch {
                                    accountRepository.generateToken(refreshToken = mProfilePreference?.readProfile()?.refreshToken.toString(),
                                        object: ServiceResponseListener<GenerateTokenResponse> {
                                            override fun onResponseSuccess(response: GenerateTokenResponse) {
                                                val data = response.data
                                                if (data != null) {
                                                    // The new tokens are stored before
                                                    // exoDownloadDecision runs again, which restarts the
                                                    // whole flow, including onShowMainLoading and the
                                                    // status request.
                                                    this@ExoDecision.mProfilePreference?.updateToken(data.access_token, data.refresh_token)
                                                    // If the refresh succeeds but carries no data, no
                                                    // retry happens and the listener is told something
                                                    // went wrong.
                                                    this@ExoDecision.exoDownloadDecision(exoDownloadState, movieRepository, accountRepository)
                                                } else {
                                                    this@ExoDecision.activity?.runOnUiThread {
                                                        this@ExoDecision.decisionListener?.onHideMainLoading()
                                                        this@ExoDecision.decisionListener?.onSomethingWentWrong()
                                                    }
                                                }
                                            }

                                            override fun onApiError(apiError: APIError) {
                                                this@ExoDecision.activity?.runOnUiThread {
                                                    this@ExoDecision.decisionListener?.onHideMainLoading()
                                                    this@ExoDecision.decisionListener?.onSomethingWentWrong()
                                                }
                                            }

                                            override fun onResponseError(errorMessage: String) {
                                                this@ExoDecision.activity?.runOnUiThread {
                                                    this@ExoDecision.decisionListener?.onHideMainLoading()
                                                    this@ExoDecision.decisionListener?.onSomethingWentWrong()
                                                }
                                            }
                                        })
                                }
                            } else {
                                this@ExoDecision.activity?.runOnUiThread {
                                    this@ExoDecision.decisionListener?.onHideMainLoading()
                                    this@ExoDecision.decisionListener?.onSomethingWentWrong()
                                }
                            }
                        }

                        override fun onResponseError(errorMessage: String) {
                            // not success
                            this@ExoDecision.activity?.runOnUiThread {
                                this@ExoDecision.decisionListener?.onHideMainLoading()
                                this@ExoDecision.decisionListener?.onSomethingWentWrong()
                            }
                        }
                    })
            }
        } else {
            this.decisionListener?.onActionButtonDownload(exoDownloadState)
        }
    }

    // for update download status to API
    fun exoUpdateDownloadStatusToApi(movieId: Int, movieRepository: MovieRepository?, accountRepository: AccountRepository?) {
        // Runs on Dispatchers.Main in a new CoroutineScope, not the activity's lifecycleScope, so
        // it is not cancelled with the activity. A successful response is ignored. A 4410 error
        // refreshes the token and calls this method again, and any other API error hides loading
        // and reports onSomethingWentWrong.
        CoroutineScope(Dispatchers.Main).launch {
            movieRepository?.updateDownloadStatus(movieId, object: ServiceResponseListener<UpdateDownloadStatusResponse> {
                override fun onResponseSuccess(response: UpdateDownloadStatusResponse) {
                    // do nothing
                }

                override fun onApiError(apiError: APIError) {
                    if (apiError.statusCode == 4410) {
                        CoroutineScope(Dispatchers.Main).launch {
                            accountRepository?.generateToken(refreshToken = mProfilePreference?.readProfile()?.refreshToken.toString(),
                                object: ServiceResponseListener<GenerateTokenResponse> {
                                    override fun onResponseSuccess(response: GenerateTokenResponse) {
                                        val data = response.data
                                        // A refresh that returns null data ends here with no retry
                                        // and no listener call.
                                        if (data != null) {
                                            this@ExoDecision.mProfilePreference?.updateToken(data.access_token, data.refresh_token)
                                            this@ExoDecision.exoUpdateDownloadStatusToApi(movieId, movieRepository, accountRepository)
                                        }
                                    }
                                })
                        }
                    } else {
                        this@ExoDecision.decisionListener?.onHideMainLoading()
                        this@ExoDecision.decisionListener?.onSomethingWentWrong()
                    }
                }
            })
        }
    }

    /**
     * Drops the listener. Every callback reaches it through ?., so async results that arrive
     * afterwards are ignored instead of being delivered.
     */
    fun release() {
        this.decisionListener = null
    }
}
