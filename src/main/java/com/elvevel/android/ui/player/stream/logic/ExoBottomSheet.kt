/*
 * Drives a video player's bottom-sheet menus and its subtitle switch for one movie. It builds a
 * quality-and-speed sheet and a subtitle sheet, and turns the text renderer (index 2) of a
 * DefaultTrackSelector on or off. Callers pass the current track selector into each call, so this
 * object keeps no player state beyond the activity, movie, resources, listener and a download
 * tracker looked up once when it is created. Choices made in the sheets either rewrite the
 * selector's parameters through StreamBuilder or go back through ExoBottomSheetListener.
 */
package com.elvevel.android.ui.player.stream.logic

import android.content.res.Resources

import androidx.appcompat.app.AppCompatActivity

import com.elvevel.android.data.model.response.Movie
import com.elvevel.android.ui.player.basecomponent.DownloadTracker
import com.elvevel.android.ui.player.basecomponent.ExoPlayerPlayTypeState
import com.elvevel.android.ui.player.basecomponent.ExoSubtitleState
import com.elvevel.android.ui.player.basecomponent.RenderFactory
import com.elvevel.android.ui.player.basecomponent.StreamBuilder
import com.elvevel.android.ui.player.basecomponent.StreamGenerator
import com.elvevel.android.ui.player.stream.streamdialog.bottomsheetdialog.ListQualityDialogFragment
import com.elvevel.android.ui.player.stream.streamdialog.bottomsheetdialog.ListSubtitleDialogFragment
import com.elvevel.android.ui.player.stream.streamdialog.dialogadapter.MaterialPlayerAdapter
import com.elvevel.android.ui.player.stream.streamdialog.model.PlayBackSpeedModel
import com.elvevel.android.ui.player.stream.streamdialog.model.QualityModel
import com.elvevel.android.ui.player.stream.streamdialog.model.SubtitleModel
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

import java.util.ArrayList

/**
 * All four arguments are nullable and are kept as given; movie and the listener can be replaced
 * later through their public setters.
 */
class ExoBottomSheet(
    private val activity: AppCompatActivity?,
    var movie: Movie?,
    var exoBottomSheetListener: ExoBottomSheetListener?,
    val resources: Resources?
) {
    /**
     * Built once from resources when the object is created; showSetting passes an empty list in
     * its place when this is null.
     */
    private var listPlaybackSpeed: ArrayList<PlayBackSpeedModel>? = StreamGenerator.getListPlayBackSpeed(resources)
    /**
     * Stays null unless an activity with an application context is given; showSetting then treats
     * the download state as unknown.
     */
    private var downloadTracker: DownloadTracker? = null

    /**
     * Lets Builder.build hand its collected values to the primary constructor; anything not set on
     * the builder arrives as null.
     */
    private constructor(builder: Builder) : this(
        builder.activity,
        builder.movie,
        builder.exoBottomSheetListener,
        builder.resources
    )

    /**
     * Receives the results that the player UI must show: the subtitle button state, the absence of
     * captions and a new playback speed value.
     */
    interface ExoBottomSheetListener {
        fun onUpdateUIButtonSubtitle(exoSubtitleState: ExoSubtitleState)
        fun onNoCaptionAvailable()
        fun onChangePlaybackSpeed(value: Float)
    }

    /**
     * Each setter stores its value and returns the same builder, so build can be called at any
     * point with whatever has been set so far.
     */
    class Builder {
        var activity: AppCompatActivity? = null
            private set
        var movie: Movie? = null
            private set
        var resources: Resources? = null
            private set
        var exoBottomSheetListener: ExoBottomSheetListener? = null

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

        fun addListener(exoBottomSheetListener: ExoBottomSheetListener?): Builder {
            this.exoBottomSheetListener = exoBottomSheetListener
            return this
        }

        fun build(): ExoBottomSheet {
            return ExoBottomSheet(this)
        }
    }

    init {
        if (activity != null && activity.applicationContext != null) {
            downloadTracker = RenderFactory.getDownloadTracker(activity.applicationContext)
        }
    }

    /**
     * Flips renderer 2 and reports the new state. If renderer 2 starts enabled, a first call
     * disables it and reports OFF, and a second call enables it and reports ON. With a null
     * selector nothing changes, but OFF is still reported.
     */
    fun toggleSubtitle(trackSelector: DefaultTrackSelector?) {
        // The builder starts from the selector's current parameters, so earlier quality or
        // language choices on this selector are kept. Renderer 2 is both checked here
        // and re-enabled below.
        if (trackSelector != null && trackSelector.parameters != null && trackSelector.parameters!!.getRendererDisabled(2)) {
            // Enable the text renderer.
            var builder: DefaultTrackSelector.ParametersBuilder? = null
            if (activity != null && activity.applicationContext != null) {
                builder = trackSelector.buildUponParameters()
            }
            // Needs a non-null activity with an application context, because the builder is only
            // created when one is present.
            trackSelector.parameters = builder!!.setRendererDisabled(2, false).build()
            if (exoBottomSheetListener != null) exoBottomSheetListener!!.onUpdateUIButtonSubtitle(
                ExoSubtitleState.EXO_SUBTITLE_ON
            )
            // Returning here keeps the disable branch below from running and undoing the change
            // just made.
            return
        }
        // Reached whenever renderer 2 is not currently disabled, so this branch always disables
        // it.
        if (trackSelector != null) {
            var builder: DefaultTrackSelector.ParametersBuilder? = null
            if (activity != null && activity.applicationContext != null) {
                builder = trackSelector.buildUponParameters()
            }
            trackSelector.parameters = builder!!.setRendererDisabled(2, true).build()
        }
        // Reported even when trackSelector is null, so the UI shows subtitles off with no selector
        // behind it.
        if (exoBottomSheetListener != null) exoBottomSheetListener!!.onUpdateUIButtonSubtitle(
            ExoSubtitleState.EXO_SUBTITLE_OFF
        )
    }

    fun showSetting(
        listQuality: ArrayList<QualityModel>,
        trackSelector: DefaultTrackSelector?, exoPlayerPlayTypeState: ExoPlayerPlayTypeState?
    ) {
        // Null when the movie, its title or the tracker is missing; otherwise it holds the
        // tracker's completion flag for that title.
        val checkIsDownloaded = if (movie == null || movie!!.title == null || downloadTracker == null) {
            null
        } else downloadTracker!!.isDownloadCompleted(
            movie!!.title!!
        )
        val bottomSheet = ListQualityDialogFragment.newInstance()
        // Picks what the quality list holds. The real qualities are shown when the title is known
        // not to be fully downloaded, or when the play type is online; otherwise the quality list
        // is empty and only speeds remain. Example: a completed download (flag true) with a play
        // type other than online gets no quality entries.
        if (checkIsDownloaded != null && checkIsDownloaded == false) {
            bottomSheet.setDataToAdapter(
                resources,
                listQuality,
                listPlaybackSpeed ?: ArrayList()
            )
        } else if (exoPlayerPlayTypeState?.value == ExoPlayerPlayTypeState.EXO_PLAY_ONLINE.value) {
            bottomSheet.setDataToAdapter(
                resources,
                listQuality,
                listPlaybackSpeed ?: ArrayList()
            )
        } else {
            bottomSheet.setDataToAdapter(
                resources,
                ArrayList(),
                listPlaybackSpeed ?: ArrayList()
            )
        }
        // Only quality and speed are handled in this sheet; the subtitle callback defers to the
        // interface default.
        bottomSheet.registerCallBack(object : MaterialPlayerAdapter.MaterialPlayerCallback {
            override fun onChangeSubtitle(itemSubtitle: SubtitleModel) {
                super.onChangeSubtitle(itemSubtitle)
            }

            override fun onChangeQuality(itemQuality: QualityModel) {
                // A fixed quality passes its bitrate with the auto flag false; the auto entry
                // passes a null bitrate with the flag true and leaves the choice to StreamBuilder.
                if (!itemQuality.isAutoQuality) {
                    if (activity != null && activity.applicationContext != null && trackSelector != null) StreamBuilder.changeQualityVideo(
                        activity.applicationContext,
                        itemQuality.bitrate,
                        false,
                        trackSelector
                    )
                } else {
                    if (activity != null && activity.applicationContext != null && trackSelector != null) StreamBuilder.changeQualityVideo(
                        activity.applicationContext,
                        null,
                        true,
                        trackSelector
                    )
                }
                // Dismisses even when the activity or selector is missing, so the sheet closes
                // with no change applied; the state-loss variant avoids an exception after the
                // activity has saved its state.
                bottomSheet.dismissAllowingStateLoss()
            }

            override fun onChangePlaybackSpeed(itemPlaybackSpeed: PlayBackSpeedModel) {
                // set Playback speed
                if (exoBottomSheetListener != null) {
                    exoBottomSheetListener!!.onChangePlaybackSpeed(
                        itemPlaybackSpeed.playbackSpeed
                    )
                }
                bottomSheet.dismissAllowingStateLoss()
            }
        })
        // The sheet is shown only when an activity is present; without one it is built and wired
        // but never displayed.
        if (activity != null && activity.supportFragmentManager != null) bottomSheet.show(
            activity.supportFragmentManager,
            null
        )
    }

    /**
     * A null or empty list skips the sheet and calls onNoCaptionAvailable instead.
     */
    fun showSubtitle(listSubtitle: ArrayList<SubtitleModel>?, trackSelector: DefaultTrackSelector?) {
        if (listSubtitle != null && listSubtitle.size > 0) {
            val bottomSheet = ListSubtitleDialogFragment.newInstance()
            bottomSheet.setDataToAdapter(resources, if (listSubtitle != null) listSubtitle else ArrayList())
            bottomSheet.registerCallBack(object : MaterialPlayerAdapter.MaterialPlayerCallback {
                override fun onChangeSubtitle(itemSubtitle: SubtitleModel) {
                    // The closed entry goes through toggleSubtitle unless the renderer is already
                    // disabled, then reports OFF last.
                    if (itemSubtitle.isClosed) {
                        if (trackSelector?.parameters?.getRendererDisabled(2) != true) toggleSubtitle(trackSelector)
                        if (exoBottomSheetListener != null) exoBottomSheetListener!!.onUpdateUIButtonSubtitle(
                            ExoSubtitleState.EXO_SUBTITLE_OFF
                        )
                    } else {
                        // ON is reported before the language is applied, and it is reported even
                        // when a missing activity or selector means no language change happens.
                        if (exoBottomSheetListener != null) exoBottomSheetListener!!.onUpdateUIButtonSubtitle(
                            ExoSubtitleState.EXO_SUBTITLE_ON
                        )
                        // Selects the text track by the chosen entry's language on the same
                        // selector that toggleSubtitle changes.
                        if (activity != null && activity.applicationContext != null && trackSelector != null) StreamBuilder.changeSubtitleVideo(
                            activity.applicationContext,
                            itemSubtitle.language,
                            trackSelector
                        )
                    }
                    bottomSheet.dismissAllowingStateLoss()
                }

                // This sheet handles only subtitle choices; quality and speed defer to the
                // interface defaults.
                override fun onChangeQuality(itemQuality: QualityModel) {
                    super.onChangeQuality(itemQuality)
                }

                override fun onChangePlaybackSpeed(itemPlaybackSpeed: PlayBackSpeedModel) {
                    super.onChangePlaybackSpeed(itemPlaybackSpeed)
                }
            })
            if (activity != null && activity.supportFragmentManager != null) bottomSheet.show(
                activity.supportFragmentManager,
                null
            )
        } else {
            if (exoBottomSheetListener != null) exoBottomSheetListener!!.onNoCaptionAvailable()
        }
    }

    /**
     * Drops only the listener. Sheets already on screen keep their callbacks, and those callbacks
     * then skip every listener report because they read this field.
     */
    fun release() {
        exoBottomSheetListener = null
    }
}
