/*
 * Routes values from several LiveData streams of the movie detail screen into the activity,
 * choosing the handling by the caseIndex given at construction. Cases 0, 2 and 4 take retrofit
 * responses for the download link, the watch link and the movie details. Each of these writes
 * fields on the activity, shows a dialog or launches another screen, then removes the activity's
 * observers from its own LiveData. Cases 1 and 3 pass a Boolean to insertStateDownload, and any
 * other index switches the loading overlay against the content. The activity instance is the only
 * shared state, read and written by every case.
 */
package com.elvevel.android.ui.main.view.activities

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvevel.android.R
import com.elvevel.android.data.model.ModelGetVDO
import com.elvevel.android.data.model.ModelMovieDetail
import com.elvevel.android.data.model.ModelVDODownload
import com.elvevel.android.ui.main.adapter.AdsSliderAdapter
import com.elvevel.android.ui.main.adapter.EpisodesAdapter
import com.elvevel.android.ui.main.adapter.GenreAdapter
import com.elvevel.android.ui.main.adapter.RelatedMoviesAdapter
import com.elvevel.android.utils.AppUtils
import com.elvevel.android.utils.MessageDialog
import com.elvevel.android.utils.download.ExoDownloadState
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.a_2
import logger.newLog
import org.json.JSONObject
import retrofit2.Response

/**
 * One instance is created per stream, and caseIndex picks the branch in onChanged. The branch
 * casts t to the type it expects without checking first, so an index paired with the wrong stream
 * fails with a ClassCastException at that cast.
 */
class MovieDetailObserver(val activity: ActivityMovieDetail, val caseIndex: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when(caseIndex) {
            0->{
                val response = t as Response<ModelVDODownload?>
                // isSuccessful on the raw OkHttp response is true only for status codes 200 to
                // 299.
                if (response.raw().isSuccessful) {
                    try {
                        // The string template turns a null body or url into the text "null" rather
                        // than leaving the field null.
                        activity.urlMovie = "${response.body()?.url}"
                        // The !! throws when the body or runtime is null. The catch then logs it
                        // and skips downloadUrl and handleExoDownload, but urlMovie has already
                        // been overwritten.
                        activity.runTime = response.body()?.runtime!!
                        activity.downloadUrl = activity.urlMovie
                        // The button's tag must already hold an ExoDownloadState. A missing tag,
                        // or a tag of another type, throws here and also ends in the catch.
                        val state = activity.binding.btnDownload.tag as ExoDownloadState
                        activity.handleExoDownload(state)
                    } catch (e: Exception) {
                        newLog(e.message,"err")
                    }

                } else {
                    // readText consumes the error stream, so the body is read once and reused by
                    // every branch below. A body that is not a JSON object with an errorCode key
                    // shows the generic error dialog.
                    val jObjErr = try {
                        JSONObject(response.errorBody()!!.charStream().readText())
                    } catch (exception: Exception) {
                        null
                    }

                    when {
                        // Only a 400 whose body parsed and carries errorCode reaches the limit or
                        // payment handling. For example, a 500, or a 400 with a plain-text body,
                        // falls to the generic dialog.
                        response.raw().code == 400 && jObjErr != null && jObjErr.has("errorCode") -> {
                            // The value is compared through toString, so a numeric 311 and the
                            // string "311" both match.
                            if (jObjErr["errorCode"].toString() == "311"){
                                val title = activity.getString(R.string.dialog_download_limit_title)
                                val msg = activity.getString(R.string.dialog_download_limit_message)
                                val btn = activity.getString(R.string.dialog_btn_okay)
                                MessageDialog(activity, title, msg, btn).show()
                            }else {
                                // Any other errorCode opens the payment screen with the movie id
                                // and title. Its result comes back under notifyToPaymentDownload.
                                val extra = HashMap<String, Any?>()
                                extra["id"] = activity.movieId
                                extra["title_movie"] = activity.titleMovie
                                AppUtils.startActivityForResult(activity, ActivityPayment::class.java, extra, activity.notifyToPaymentDownload)
                            }
                        }
                        else -> {
                            val title = activity.getString(R.string.dialog_something_went_wrong_title)
                            val msg = activity.getString(R.string.dialog_something_went_wrong_message)
                            val btn = activity.getString(R.string.dialog_btn_okay)
                            MessageDialog(activity, title, msg, btn).show()
                        }
                    }
                }

                // The button is re-enabled on every outcome, including the logged exception path
                // above.
                activity.binding.btnDownload.isClickable = true
                // removeObservers(activity) detaches every observer the activity owns on
                // downloadResponse, this one included. A later download response is handled only
                // if an observer is added again.
                activity.viewModel.downloadResponse.removeObservers(activity)
            }
            1->{
                // A null Boolean throws at the !! below.
                val it = t as Boolean?
                activity.insertStateDownload(it!!)
            }
            2->{
                // The watch flow mirrors case 0 but launches the player on success.
                val response = t as Response<ModelGetVDO?>
                if (response.raw().isSuccessful) {
                    val extra = HashMap<String, Any?>()
                    // Every value is passed as a string, so a null field arrives as "null".
                    // watch_party is always "false" from this path.
                    extra["url"] = "${response.body()?.url}"
                    extra["watch_time"] = "${response.body()?.watchTime}"
                    extra["watch_party"] = "false"
                    extra["run_time"] = "${response.body()?.runtime}"
                    extra["id"] = activity.movieId
                    AppUtils.startActivityForResult(activity, ActivityWatchMovie::class.java, extra, activity.notifyToWatchMovie)
                } else {
                    // A body that is not a JSON object with an errorCode key shows the generic
                    // error dialog.
                    val jObjErr = try {
                        JSONObject(response.errorBody()!!.charStream().readText())
                    } catch (exception: Exception) {
                        null
                    }
                    when {
                        response.raw().code == 400 && jObjErr != null && jObjErr.has("errorCode") -> {
                            // 310 pauses the player and shows the reach-limit dialog, 0 shows the
                            // generic dialog, and every other code opens payment. Payment results
                            // here return under notifyToPayment, not the download variant.
                            when(jObjErr["errorCode"].toString()){
                                "310"->{
                                    activity.pausePlayer()
                                    val title = activity.getString(R.string.dialog_reach_limit_title)
                                    val msg = activity.getString(R.string.dialog_reach_limit_message)
                                    val btn = activity.getString(R.string.dialog_btn_okay)
                                    MessageDialog(activity, title, msg, btn).show()
                                }
                                "0"->{
                                    val title = activity.getString(R.string.dialog_something_went_wrong_title)
                                    val msg = activity.getString(R.string.dialog_something_went_wrong_message)
                                    val btn = activity.getString(R.string.dialog_btn_okay)
                                    MessageDialog(activity, title, msg, btn).show()
                                }
                                else -> {
                                    val extra = HashMap<String, Any?>()
                                    extra["id"] = activity.movieId
                                    extra["title_movie"] = activity.titleMovie
                                    AppUtils.startActivityForResult(activity, ActivityPayment::class.java, extra, activity.notifyToPayment)
                                }
                            }
                        }
                        else -> {
                            val title = activity.getString(R.string.dialog_something_went_wrong_title)
                            val msg = activity.getString(R.string.dialog_something_went_wrong_message)
                            val btn = activity.getString(R.string.dialog_btn_okay)
                            MessageDialog(activity, title, msg, btn).show()
                        }
                    }
                }

                // The same pattern as case 0: the button is re-enabled on every outcome, then all
                // activity observers leave watchResponse.
                activity.binding.btnWatch.isClickable = true
                activity.viewModel.watchResponse.removeObservers(activity)

            }
            3->{
                // Same handling as case 1.
                val it = t as Boolean?
                activity.insertStateDownload(it!!)
            }
            4->{
                // Fills the whole detail screen from one response. The fields it sets on the
                // activity are read later by cases 0 and 2.
                val response = t as Response<ModelMovieDetail?>

                if (response.raw().isSuccessful) {
                    val data = response.body()?.data
                    val relatedMovies = response.body()?.relatedMovies
                    val episodes = response.body()?.episodes
                    val advertisements = response.body()?.advertisements

                    // movieId and titleMovie are what cases 0 and 2 send to the payment and player
                    // screens, so those flows rely on this case having run first.
                    activity.movieId = "${data?.id}"
                    activity.titleMovie = "${data?.title}"
                    val landscapeUrl = data?.gallery?.landscapeUrl
                    activity.trailerMovie = "${data?.trailerUrl}"
                    activity.freeUrl = "${data?.freeUrl}"
                    // A null isFree counts as not free.
                    activity.isFree = data?.isFree ?: false
                    activity.shareLink = "${data?.shareableLink}"
                    val kind = "${data?.type}"
                    val genres = data?.genres
                    activity.thumbnail = "${response.body()?.data?.gallery?.posterUrl}"

                    // Free titles play in the embedded third-party player. Its manual initialize
                    // call below needs automatic initialization turned off first.
                    if (activity.isFree) {
                        activity.binding.layoutYoutubePlayer.thirdPartyPlayerView.enableAutomaticInitialization = false
                        activity.binding.layoutYoutubePlayer.thirdPartyPlayerView.addFullscreenListener(MovieFullscreenListener(activity))
                        val youTubePlayerListener = a_2(activity, 2)
                        val options = IFramePlayerOptions.Builder()
                            .controls(1)
                            .fullscreen(1)
                            .build()
                        activity.binding.layoutYoutubePlayer.thirdPartyPlayerView.initialize(youTubePlayerListener, true, options)
                        // Registering the view as a lifecycle observer ties the player to the
                        // activity's lifecycle events.
                        activity.lifecycle.addObserver(activity.binding.layoutYoutubePlayer.thirdPartyPlayerView)
                    } else {
                        // Paid titles show the landscape image in the thumbnail, sized by
                        // AppUtils.getThumbnailHeight. Only this branch calls finishLoading here.
                        val imgUrl = data?.gallery?.landscapeUrl
                        activity.binding.imgThumbnail.layoutParams.height = AppUtils.getThumbnailHeight(activity)
                        Glide.with(activity).load(imgUrl).placeholder(R.drawable.thumbnail_placeholder).transition(DrawableTransitionOptions.withCrossFade()).into(activity.binding.imgThumbnail)

                        activity.finishLoading()
                    }

                    // The two player containers are mutually exclusive: exactly one is visible for
                    // a given isFree.
                    activity.binding.playerContainer.visibility = if (activity.isFree) View.GONE else View.VISIBLE
                    activity.binding.layoutYoutubePlayer.youtubePlayerContainer.visibility = if (activity.isFree) View.VISIBLE else View.GONE
                    // hasFree repeats the same test as activity.isFree.
                    val hasFree = data?.isFree ?: false
                    // For example, a MOVIE with isFree true hides watch, rent, download and
                    // trailer. A paid MOVIE shows watch, rent and download. Any other type shows
                    // only watch.
                    if (kind == "MOVIE") {
                        activity.binding.btnTrailer.visibility = View.GONE
                        activity.binding.btnWatch.visibility = if (hasFree) View.GONE else View.VISIBLE
                        activity.binding.btnRent.visibility = if (hasFree) View.GONE else View.VISIBLE
                        activity.binding.btnDownload.visibility = if (hasFree) View.GONE else View.VISIBLE
                    } else {
                        activity.binding.btnWatch.visibility = View.VISIBLE
                        activity.binding.btnDownload.visibility = View.GONE
                        activity.binding.btnRent.visibility = View.GONE
                        activity.binding.btnTrailer.visibility = View.GONE
                    }

                    activity.binding.tvTitle.text = activity.titleMovie
                    activity.binding.btnTrailer.setOnClickListener(MovieDetailClickListener(activity, 12))
                    // Watch and download share one listener type, told apart by the kind string
                    // and the indices 0 and 1.
                    activity.binding.btnWatch.setOnClickListener(MovieKindClickListener(activity, kind, 0))
                    activity.binding.btnRent.setOnClickListener(MovieDetailClickListener(activity, 13))
                    activity.binding.btnDownload.setOnClickListener(MovieKindClickListener(activity, kind, 1))

                    // genre recycler
                    if (genres!!.size > 0) {
                        activity.binding.rvGenres.adapter = GenreAdapter(0, activity, genres)
                        activity.binding.rvGenres.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                        activity.binding.rvGenres.visibility = View.VISIBLE
                    }else activity.binding.rvGenres.visibility = View.GONE


                    if (kind == "MOVIE") {
                        // relatedMovies must be non-null. The adapter is set even when the list is
                        // empty, and only the section title is hidden.
                        if (relatedMovies!!.size > 0) {
                            activity.binding.tvSectionTitle.text = activity.getString(R.string.detail_more_like_this)
                            activity.binding.tvSectionTitle.visibility = View.VISIBLE
                        } else activity.binding.tvSectionTitle.visibility = View.GONE
                        val adapter = RelatedMoviesAdapter(relatedMovies)
                        activity.binding.rvMovies.adapter = adapter
                        activity.setupRelatedMovies()
                    } else {
                        // Non-movie kinds list episodes vertically, each given the title's
                        // landscape image URL.
                        if (episodes!!.size > 0) {
                            activity.binding.tvSectionTitle.text = activity.getString(R.string.detail_episode)
                            activity.binding.tvSectionTitle.visibility = View.VISIBLE
                        } else activity.binding.tvSectionTitle.visibility = View.GONE
                        val adapter = EpisodesAdapter(episodes, landscapeUrl, activity)
                        activity.binding.rvMovies.adapter = adapter
                        activity.binding.rvMovies.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                    }
                    // ads slider
                    advertisements!!.let { ad->
                        activity.binding.layoutAds.visibility = if (ad.isEmpty()) View.GONE else View.VISIBLE
                        activity.binding.vpAds.visibility = if (ad.isEmpty()) View.GONE else View.VISIBLE
                        // A height of 0 collapses the pager when there are no ads. For example,
                        // three ads get AppUtils.getAdsHeight.
                        val getSizeAds = if (ad.isEmpty()) 0 else AppUtils.getAdsHeight(activity)
                        activity.binding.vpAds.layoutParams.height = getSizeAds
                        // An exception while configuring the pager is logged, and the rest of the
                        // success path continues.
                        try {
                            activity.binding.vpAds.apply {
                                visibility = if (ad.isEmpty()) View.GONE else View.VISIBLE
                                clipToOutline = true
                                adapter = AdsSliderAdapter(ad)
                            }
                        } catch (e: Exception) {
                            newLog(e.message,"Err ")
                        }
                    }

                    // Each emission of allDownloads re-enables both buttons. This observer is not
                    // removed here, so every successful detail response adds another one.
                    activity.viewModelMovie.allDownloads.observe(activity) {
                        activity.binding.btnWatch.isClickable = true
                        activity.binding.btnDownload.isClickable = true
                    }
                } else {
                    // A failed detail request shows the generic dialog and ends the loading state
                    // so the screen is not left blocked.
                    val titleDialog = activity.getString(R.string.dialog_something_went_wrong_title)
                    val msg = activity.getString(R.string.dialog_something_went_wrong_message)
                    val btn = activity.getString(R.string.dialog_btn_okay)
                    MessageDialog(activity, titleDialog, msg, btn).show()
                    activity.finishLoading()
                }

                // All activity observers leave movieDetailResponse after either outcome, so a
                // repeated emission on it is ignored until an observer is added again.
                activity.viewModel.movieDetailResponse.removeObservers(activity)
            }
            else->{
                // true shows the loading overlay and hides the content; false does the reverse. A
                // null value throws at the !!.
                val it = t as Boolean?
                if (it!!) {
                    activity.binding.layoutLoading.loadingContainer.visibility = View.VISIBLE
                    activity.binding.contentContainer.visibility = View.GONE
                } else {
                    activity.binding.layoutLoading.loadingContainer.visibility = View.GONE
                    activity.binding.contentContainer.visibility = View.VISIBLE
                }
            }
        }
    }

}
