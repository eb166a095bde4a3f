/*
 * Loads a paged list of "charge" movies into the fragment's list and adapter, and opens a chosen
 * movie for playback. getMovies sends each reply to initMovieResponse for a first page,
 * initMoreMovieResponse for a further page, or initError on failure, after first handling expired
 * or invalid tokens. The fragment owns the list state (mItems, mOffset, loading, mAdapter), and
 * this class changes it in place, so adapter notifications must match each list edit. getMovie
 * fetches one movie's details and then picks offline or online playback, depending on whether a
 * completed download exists.
 */
package com.elvevel.android.ui.main.fragment.new_

import androidx.appcompat.app.AppCompatActivity
import com.elvevel.android.R
import com.elvevel.android.base.BaseViewModel
import com.elvevel.android.base.ConfirmDialog
import com.elvevel.android.data.model.response.APIError
import com.elvevel.android.data.model.response.GenerateTokenResponse
import com.elvevel.android.data.model.response.Movie
import com.elvevel.android.data.model.response.MovieResponse
import com.elvevel.android.data.model.response.MoviesResponse
import com.elvevel.android.data.network.ServiceResponseListener
import com.elvevel.android.data.repository.MovieRepository
import com.elvevel.android.data.repository.account.AccountRepository
import com.elvevel.android.ui.main.MainActivity
import com.elvevel.android.ui.player.basecomponent.ExoPlayerPlayTypeState
import com.elvevel.android.ui.player.basecomponent.StreamChecker
import com.elvevel.android.ui.player.stream.streamdialog.alertdialog.ControllerDialog
import com.elvevel.android.util.ConnectivityUtil
import com.elvevel.android.util.view.hide
import com.elvevel.android.util.view.snackBar

class NewMovieViewModel(
    private val fragment: NewMovieFragment,
    private val repository: MovieRepository,
    private val accountRepository: AccountRepository
):BaseViewModel() {

    internal var mAdvertisementOffset = 0

    internal fun getMovies(
        token: String?, limit: Int,
        offset: Int,
        getMore: Boolean
    ) {
        // A null token makes the request without login. getMore is also passed on to initError, so
        // a failed further page can be told apart from a failed first page.
        repository.getMovies(
            token,
            type = "charge",
            limit = limit,
            offset = offset,
            getMore = getMore,
            listener = object : ServiceResponseListener<MoviesResponse> {
                override fun onResponseSuccess(response: MoviesResponse) {
                    initMovieResponse(response)
                }

                override fun onMoreResponseSuccess(response: MoviesResponse) {
                    initMoreMovieResponse(response)
                }

                override fun onApiError(apiError: APIError) {
                    when (apiError.statusCode) {
                        // 4400 clears the stored login and repeats the same request with a null
                        // token, so the list still loads as a guest.
                        4400 -> {
                            fragment.clearLoginData()
                            getMovies(
                                null,
                                limit,
                                offset,
                                getMore
                            )
                        }
                        // 4410 trades the stored refresh token for new tokens, saves both, and
                        // then repeats the request with the fragment's current token and the same
                        // paging arguments.
                        4410 -> accountRepository.generateToken(
                            fragment.mProfilePreference.readProfile().refreshToken.toString(),
                            object : ServiceResponseListener<GenerateTokenResponse> {
                                override fun onResponseSuccess(response: GenerateTokenResponse) {
                                    response.data?.let {
                                        fragment.mProfilePreference.updateToken(
                                            it.access_token,
                                            it.refresh_token
                                        )
                                        getMovies(
                                            fragment.getToken(),
                                            limit,
                                            offset,
                                            getMore
                                        )
                                    }
                                }

                                // If the token refresh is rejected or fails to reach the server,
                                // the request falls back to a guest request, as in the 4400 case.
                                override fun onApiError(apiError: APIError) {
                                    fragment.clearLoginData()
                                    getMovies(
                                        null,
                                        limit, offset, getMore
                                    )
                                }

                                override fun onResponseError(errorMessage: String) {
                                    fragment.clearLoginData()
                                    getMovies(
                                        null,
                                        limit, offset, getMore
                                    )
                                }
                            })
                        else -> initError(getMore)
                    }
                }

                // A failure without an API status is handled like any status not matched above.
                override fun onResponseError(errorMessage: String) {
                    initError(getMore)
                }
            })
    }

    /**
     * A first-page reply replaces the whole list. mOffset grows by 13 here and by 12 for each
     * further page, so starting from 0 it reads 13, 25, 37.
     */
    private fun initMovieResponse(response: MoviesResponse) {
        //increase offset
        fragment.mOffset += 13
        fragment.hideLoading()
        fragment.mViewBinding.swipeNewMovie.isRefreshing = false
        fragment.mViewBinding.shimmerNewMovie.hide()

        fragment.mItems.clear()
        if (response.data.isNotEmpty()) {
            //add feature movie to top
            val movie = Movie(
                response.data[0].id,
                title = response.data[0].title,
                movieUrl = response.data[0].movieUrl,
                thumbnailLandscape = response.data[0].thumbnailLandscape,
                type = "FEATURE_MOVIE",
                createdAt = response.data[0].createdAt,
                subtitles = response.data[0].subtitles
            )
            fragment.mItems.add(movie)
            // Removing the featured movie from the reply list keeps it from being added a second
            // time by the loop below.
            response.data.removeAt(0)
            for (item in response.data) {
                fragment.mItems.add(item)
            }
        } else {
            // An empty first page shows a single NO_DATA row instead of an empty list.
            fragment.mItems.add(Movie(type = "NO_DATA"))
        }
        //update ui
        fragment.mAdapter?.notifyDataSetChanged()
        // loading becomes true after a page arrives. It turns false on an empty further page or on
        // a first-load error with no rows.
        fragment.loading = true
    }

    /**
     * The last row of mItems is a placeholder that gets dropped before new rows are appended. For
     * example, with 14 rows and 12 new movies, lastIndex is 14. Row 13 is removed and reported as
     * changed, the 12 movies fill rows 13–24, and 11 inserts are reported at row 14. The adapter's
     * count (14 + 11 = 25) then matches the list.
     */
    private fun initMoreMovieResponse(response: MoviesResponse) {
        fragment.mOffset += 12
        fragment.mViewBinding.swipeNewMovie.isRefreshing = false
        val lastIndex = fragment.mItems.size
        if (response.data.isNotEmpty()) {
            fragment.loading = true
            fragment.mItems.removeAt(lastIndex - 1)
            fragment.mAdapter?.notifyItemChanged(lastIndex - 1)
            fragment.mItems.addAll(response.data)
            //update ui
            fragment.mAdapter?.notifyItemRangeInserted(lastIndex, response.data.size - 1)
        } else {
            // An empty further page ends paging. The placeholder row becomes a SPACE row when the
            // activity reports ads, or is removed otherwise. The adapter is told about a removal
            // only when its count has dropped below lastIndex, and about a change otherwise.
            fragment.loading = false
            //if has Advertisement, replace the last item with a space item, otherwise remove it
            if ((fragment.context as MainActivity).isHaveAds) {
                fragment.mItems[lastIndex - 1] = Movie(type = "SPACE")
            } else fragment.mItems.removeAt(lastIndex - 1)
            //update ui
            fragment.mAdapter?.run { if (itemCount < lastIndex) notifyItemRemoved(lastIndex - 1) else notifyItemChanged(lastIndex - 1) }
        }
    }

    /**
     * Only a list with no rows gets an error row. TRY_AGAIN appears when a network connection
     * exists, and NO_INTERNET_CONNECTION otherwise. A failed refresh of a list that already has
     * rows leaves those rows as they are.
     */
    private fun initError(getMore: Boolean) {
        fragment.hideLoading()
        fragment.mViewBinding.swipeNewMovie.isRefreshing = false
        fragment.mViewBinding.shimmerNewMovie.hide()
        if (fragment.mItems.size == 0) {
            fragment.loading = false
            fragment.mItems.clear()
            if (ConnectivityUtil.isConnected(fragment.context)) fragment.mItems.add(Movie(type = "TRY_AGAIN")) else fragment.mItems.add(
                Movie(type = "NO_INTERNET_CONNECTION")
            )
            fragment.mAdapter?.notifyDataSetChanged()
        } else if (getMore) {
            // A further page that failed drops its loading row, so the next scroll asks for that
            // page again.
            fragment.mItems.removeAt(fragment.mItems.size - 1)
            // After the removal, the list size equals the old last index. For example, with 25
            // rows, row 24 is removed and row 24 is reported.
            fragment.mAdapter?.notifyItemRemoved(fragment.mItems.size)
            fragment.loading = true
        }
    }

    //get movie
    internal fun getMovie(item: Movie?, position: Int?) {
        // The loading indicator stays up until one of the outcomes below hides it.
        fragment.showLoading()
        //check for play movie
        repository.getMovie(item?.id, object : ServiceResponseListener<MovieResponse> {
            override fun onResponseSuccess(response: MovieResponse) {
                response.data?.let { movie ->
                    val context = fragment.context ?: return
                    // A completed download of this title lets the user choose between the saved
                    // copy and streaming. Otherwise the movie is previewed online straight away.
                    if (StreamChecker.isDownloadCompleted(context, movie.title)) {
                        //show confirm dialog
                        ControllerDialog.showConfirmTypePlay(
                            fragment.requireActivity() as AppCompatActivity,
                            fragment.mResources,
                            object : ConfirmDialog.ConfirmDialogListener {
                                // The positive choice plays the download offline.
                                override fun onPositiveClick() {
                                    movie.exoPlayerPlayTypeState =
                                        ExoPlayerPlayTypeState.EXO_PLAY_OFFLINE
                                    fragment.mMovieListenerUtil.previewMovie(fragment.context, movie)
                                }

                                // The negative choice streams the movie online.
                                override fun onNegativeClick() {
                                    movie.exoPlayerPlayTypeState =
                                        ExoPlayerPlayTypeState.EXO_PLAY_ONLINE
                                    fragment.mMovieListenerUtil.previewMovie(fragment.context, movie)
                                }
                            })
                    } else {
                        movie.exoPlayerPlayTypeState =
                            ExoPlayerPlayTypeState.EXO_PLAY_ONLINE
                        fragment.mMovieListenerUtil.previewMovie(fragment.context, movie)
                    }
                }
                // The indicator is hidden as soon as the dialog is shown or the preview starts,
                // not after the user's choice.
                fragment.hideLoading()
            }

            override fun onApiError(apiError: APIError) {
                when (apiError.statusCode) {
                    // On 402 there is no fetched movie, so the list item itself is used. A
                    // completed download still allows offline play, which goes straight to the
                    // player rather than the preview.
                    402 -> {
                        fragment.hideLoading()
                        // A null item is checked under an empty title.
                        fragment.context?.let { context ->
                            if (StreamChecker.isDownloadCompleted(context, item?.title ?: "")) {
                                //show confirm dialog
                                ControllerDialog.showConfirmTypePlay(
                                    fragment.activity as AppCompatActivity,
                                    fragment.mResources,
                                    object : ConfirmDialog.ConfirmDialogListener {
                                        override fun onPositiveClick() {
                                            item?.exoPlayerPlayTypeState =
                                                ExoPlayerPlayTypeState.EXO_PLAY_OFFLINE
                                            fragment.mMovieListenerUtil.intentToPlayer(fragment.context, item)
                                        }

                                        override fun onNegativeClick() {
                                            item?.exoPlayerPlayTypeState = ExoPlayerPlayTypeState.EXO_PLAY_ONLINE
                                            fragment.mMovieListenerUtil.previewMovie(fragment.context, item)
                                        }
                                    })
                            } else fragment.mMovieListenerUtil.previewMovie(fragment.context, item)
                        }
                    }
                    // 4410 refreshes the tokens and then calls getMovie again with the same item
                    // and position. A refresh reply without data ends with the generic error
                    // message.
                    4410 -> accountRepository.generateToken(
                        fragment.mProfilePreference.readProfile().refreshToken.toString(),
                        object : ServiceResponseListener<GenerateTokenResponse> {
                            override fun onResponseSuccess(response: GenerateTokenResponse) {
                                response.data?.let {
                                    fragment.mProfilePreference.updateToken(
                                        it.access_token,
                                        it.refresh_token
                                    )
                                    getMovie(item, position)
                                } ?: run {
                                    fragment.hideLoading()
                                    fragment.showMessageOnResponseError()
                                }
                            }

                            // A rejected refresh sends the user to sign-in, passing the tag, the
                            // item and its position.
                            override fun onApiError(apiError: APIError) {
                                fragment.intentToSignIn(
                                    "NEW_MOVIE_AUTH",
                                    item,
                                    position
                                )
                            }

                            override fun onResponseError(errorMessage: String) {
                                fragment.hideLoading()
                                fragment.showMessageOnResponseError()
                            }
                        })
                    // 404 reports the movie as unavailable, together with the status code.
                    404 -> {
                        fragment.hideLoading()
                        snackBar(
                            fragment.context, fragment.mViewBinding.root,
                            fragment.mResources?.getString(R.string.nd_unavailable_movie),
                            apiError.statusCode
                        )
                    }
                    else -> {
                        // Any other status shows the connection time-out message.
                        fragment.hideLoading()
                        snackBar(
                            fragment.context, fragment.mViewBinding.root,
                            fragment.mResources?.getString(R.string.nd_connect_time_out),
                            apiError.statusCode
                        )
                    }
                }
            }

            // A failure without an API status hides the indicator and shows the fragment's generic
            // error message.
            override fun onResponseError(errorMessage: String) {
                fragment.hideLoading()
                fragment.showMessageOnResponseError()
            }
        })
    }

}
