/*
 * Loads the user's purchased movies into the owning fragment's list and opens a chosen movie for
 * playback, writing results straight into the fragment's items, adapter, views and flags. Both
 * requests handle errors the same way: status 4410 refreshes the token and then repeats the same
 * call with the same arguments, and a rejected refresh clears login data and opens the auth
 * screen. Before the auth screen opens, the path records on the fragment what to redo
 * (isQueryList, plus mMovie and mMoviePosition for a single movie). queryAction reads those fields
 * to replay the request. Movie rows carrying only a type marker stand in for the empty, retry and
 * offline states.
 */
package com.elvevel.android.ui.library.fragment.purchase

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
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
import com.elvevel.android.ui.auth.auth.AuthActivity
import com.elvevel.android.ui.player.basecomponent.ExoPlayerPlayTypeState
import com.elvevel.android.ui.player.basecomponent.StreamChecker
import com.elvevel.android.ui.player.stream.streamdialog.alertdialog.ControllerDialog
import com.elvevel.android.util.ConnectivityUtil
import com.elvevel.android.util.view.hide
import com.elvevel.android.util.view.snackBar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.net.HttpURLConnection

/**
 * Holds the fragment itself rather than exposing observable state, so every callback changes the
 * fragment's list and views directly. Several callbacks call requireContext or requireActivity,
 * which throw if the fragment is no longer attached when the reply arrives.
 */
class PurchaseViewModel(
    private val fragment: PurchaseFragment,
    private val repository: MovieRepository,
    private val accountRepository: AccountRepository
) : BaseViewModel() {
    /**
     * Asks for a page of 12 purchased movies after lastKey; queryAction passes 0 and false to
     * reload from the start. The retry after a token refresh reuses the same lastKey and morePage
     * unchanged.
     */
    internal fun getPurchasedMovies(lastKey: Int, morePage: Boolean) {
        repository.getPurchasedMovies(12, lastKey, morePage, object :
            ServiceResponseListener<MoviesResponse> {
            // Replaces the whole list with the returned page, or with a single NO_DATA row when
            // the page is empty, so a first-page load always leaves at least one row for the
            // adapter.
            override fun onResponseSuccess(response: MoviesResponse) {
                fragment.hideLoading()
                (fragment.mViewBinding.swipeLibrary).setRefreshing(false)
                (fragment.mViewBinding.shimmerLibrary).hide()
                fragment.mItems.clear()
                if (response.data.isNotEmpty()) {
                    fragment.mItems.addAll(response.data)
                } else {
                    fragment.mItems.add(Movie(type = "NO_DATA"))
                }
                fragment.mAdapter?.notifyDataSetChanged()
                // loading is set to true after a full reload, even when only the NO_DATA row was
                // added.
                fragment.loading = true
            }

            override fun onMoreResponseSuccess(response: MoviesResponse) {
                (fragment.mViewBinding.swipeLibrary).setRefreshing(false)
                // size is read before any removal, so size - 1 addresses the current last entry,
                // which is dropped whether or not new items arrived.
                val size = fragment.mItems.size
                if (response.data.isNotEmpty()) {
                    fragment.loading = true
                    fragment.mItems.removeAt(size - 1)
                    if (response.data.size == 1) {
                        fragment.mAdapter?.notifyItemChanged(size - 1)
                    }
                    fragment.mItems.addAll(response.data)
                    // Worked example: with 13 entries and a 12-item page, size is 13, so index 12
                    // is removed and 12 are appended, leaving 24. The old last index is reported
                    // as changed and the rest of the page as inserted after it.
                    fragment.mAdapter?.notifyItemChanged(size - 1)
                    fragment.mAdapter?.notifyItemRangeInserted(size, response.data.size - 1)
                } else {
                    // An empty follow-up page clears loading, and the trailing entry is removed
                    // without replacement, so the list shrinks by one.
                    fragment.loading = false
                    fragment.mItems.removeAt(size - 1)
                    fragment.mAdapter?.notifyItemRemoved(size - 1)
                }
            }

            // Transport failures go to initError, which only adds a placeholder when the list is
            // empty, so rows already on screen stay when a later page fails.
            override fun onResponseError(errorMessage: String) {
                initError()
            }

            override fun onApiError(apiError: APIError) {
                when (apiError.statusCode) {
                    // Expired access token: refresh it and retry
                    4410 -> {
                        // The stored refresh token is sent as a string, and both new tokens are
                        // written to the profile before the retry call.
                        accountRepository.generateToken(fragment.mProfilePreference.readProfile().refreshToken.toString(),
                            object : ServiceResponseListener<GenerateTokenResponse> {
                                override fun onResponseSuccess(response: GenerateTokenResponse) {
                                    val data = response.data
                                    // If the refresh reply has no data, neither the tokens nor the
                                    // list change.
                                    if (data != null) {
                                        fragment.mProfilePreference.updateToken(data.access_token, data.refresh_token)
                                        getPurchasedMovies(lastKey, morePage)
                                    }
                                }
                                override fun onResponseError(errorMessage: String) {
                                    // Only first-page loads show an error placeholder; a failed
                                    // refresh while paging leaves the list as it is.
                                    if (!morePage) {
                                        initError()
                                    }
                                }

                                override fun onApiError(apiError: APIError) {
                                    (fragment.mViewBinding.swipeLibrary).setRefreshing(false)
                                    (fragment.mViewBinding.shimmerLibrary).hide()
                                    if (!morePage) {
                                        // After a 250 ms pause the session is cleared, isQueryList
                                        // is set to true so that queryAction reloads the list, and
                                        // the auth screen is opened. For follow-up pages only the
                                        // refresh and shimmer indicators are stopped.
                                        viewModelScope.launch {
                                            delay(250)
                                            fragment.clearLoginData()
                                            fragment.isQueryList = true
                                            authenticate()
                                        }
                                    }
                                }
                            })
                    }
                    else -> {
                        if (!morePage) {
                            initError()
                        }
                    }
                }
            }
        })
    }

    /**
     * Stops every loading indicator. If the list holds no items, it then fills the list with one
     * TRY_AGAIN row when a connection exists, or one NO_INTERNET_CONNECTION row when it does not.
     * With, say, 5 loaded rows, the list is left as it is.
     */
    private fun initError() {
        fragment.hideLoading()
        (fragment.mViewBinding.swipeLibrary).setRefreshing(false)
        (fragment.mViewBinding.shimmerLibrary).hide()
        if (fragment.mItems.size == 0) {
            fragment.loading = false
            fragment.mItems.clear()
            if (ConnectivityUtil.isConnected(fragment.context)) {
                fragment.mItems.add(Movie(type = "TRY_AGAIN"))
            } else {
                fragment.mItems.add(Movie(type = "NO_INTERNET_CONNECTION"))
            }
            fragment.mAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Fetches the full record for movie.id and passes it to previewMovie with a play type chosen
     * from the download state. position is not read here except to carry it into the retry and
     * into the state saved before authentication.
     */
    internal fun getMovie(movie: Movie?, position: Int?) {
        fragment.showLoading()
        repository.getMovie(movie?.id, object : ServiceResponseListener<MovieResponse> {
            override fun onResponseSuccess(response: MovieResponse) {
                response.data?.let { data ->
                    if (StreamChecker.isDownloadCompleted(fragment.requireContext(), data.title)){
                        ControllerDialog.showConfirmTypePlay(fragment.requireActivity() as AppCompatActivity,
                            fragment.mResources, object : ConfirmDialog.ConfirmDialogListener {
                                override fun onDestroyDialog() {
                                    super.onDestroyDialog()
                                }

                                override fun onPositiveClick() {
                                    data.exoPlayerPlayTypeState = ExoPlayerPlayTypeState.EXO_PLAY_OFFLINE
                                    fragment.mMovieListenerUtil.previewMovie(fragment.context, data)
                                }

                                override fun onNegativeClick() {
                                    data.exoPlayerPlayTypeState = ExoPlayerPlayTypeState.EXO_PLAY_ONLINE
                                    fragment.mMovieListenerUtil.previewMovie(fragment.context, data)
                                }

                            })
                    } else {
                        data.exoPlayerPlayTypeState = ExoPlayerPlayTypeState.EXO_PLAY_ONLINE
                        fragment.mMovieListenerUtil.previewMovie(fragment.context, data)
                    }
                }
                // Loading is hidden as soon as the dialog is shown or playback is requested. It is
                // also hidden when the reply has no data, in which case nothing is previewed.
                fragment.hideLoading()
            }

            override fun onResponseError(errorMessage: String) {
                fragment.hideLoading()
                fragment.showMessageOnResponseError()
            }

            override fun onApiError(apiError: APIError) {
                when (apiError.statusCode) {
                    // On 402 the movie passed in is previewed instead of a fetched one. The
                    // negative choice streams online.
                    HttpURLConnection.HTTP_PAYMENT_REQUIRED -> {
                        fragment.hideLoading()
                        // A null title becomes an empty string for the download check.
                        val title = movie?.title?:""
                        if (StreamChecker.isDownloadCompleted(fragment.requireContext(), title)){
                            ControllerDialog.showConfirmTypePlay(fragment.requireActivity() as AppCompatActivity,
                                fragment.mResources, object : ConfirmDialog.ConfirmDialogListener {
                                    override fun onDestroyDialog() {
                                        super.onDestroyDialog()
                                    }

                                    override fun onPositiveClick() {
                                        movie?.exoPlayerPlayTypeState = ExoPlayerPlayTypeState.EXO_PLAY_OFFLINE
                                        fragment.mMovieListenerUtil.previewMovie(fragment.context, movie)
                                    }

                                    override fun onNegativeClick() {
                                        movie?.exoPlayerPlayTypeState = ExoPlayerPlayTypeState.EXO_PLAY_ONLINE
                                        fragment.mMovieListenerUtil.previewMovie(fragment.context, movie)
                                    }

                                })
                        } else {
                            // With no finished download, the movie is previewed with whatever play
                            // type it already carries; the success path instead sets online.
                            fragment.mMovieListenerUtil.previewMovie(fragment.context, movie)
                        }
                    }
                    // Expired access token: refresh it and retry
                    4410 -> {
                        accountRepository.generateToken(fragment.mProfilePreference.readProfile().refreshToken.toString(),
                            object : ServiceResponseListener<GenerateTokenResponse> {
                                override fun onResponseSuccess(response: GenerateTokenResponse) {
                                    val data = response.data
                                    if (data != null) {
                                        fragment.mProfilePreference.updateToken(data.access_token, data.refresh_token)
                                        // Retries with the original arguments, and loading stays
                                        // visible until that call ends.
                                        getMovie(movie, position)
                                    } else {
                                        fragment.hideLoading()
                                    }
                                }
                                override fun onResponseError(errorMessage: String) {
                                    fragment.hideLoading()
                                    fragment.showMessageOnResponseError()
                                }
                                override fun onApiError(apiError: APIError) {
                                    // A rejected refresh clears the session and saves the movie
                                    // and position with isQueryList false, so that queryAction
                                    // later calls getMovie with them instead of reloading the
                                    // list.
                                    fragment.clearLoginData()
                                    fragment.isQueryList = false
                                    fragment.mMovie = movie
                                    fragment.mMoviePosition = position
                                    authenticate()
                                }
                            })
                    }
                    HttpURLConnection.HTTP_NOT_FOUND -> {
                        fragment.hideLoading()
                        // 404 and every other status show a snackbar that carries the status code;
                        // only the message text differs.
                        snackBar(fragment.context,
                            fragment.mViewBinding.root,
                            fragment.mResources?.getString(R.string.nd_unavailable_movie),
                            apiError.statusCode
                        )
                    }
                    else -> {
                        fragment.hideLoading()
                        snackBar(fragment.context,
                            fragment.mViewBinding.root,
                            fragment.mResources?.getString(R.string.nd_connect_time_out),
                            apiError.statusCode
                        )
                    }
                }
            }
        })
    }

    private fun authenticate() {
        // The WHICH_ACTION extra set to PURCHASED_AUTH marks this launch of the auth screen. If
        // the fragment has no context, no activity starts, but loading is still hidden.
        fragment.context?.startActivity(Intent(fragment.context, AuthActivity::class.java).putExtra("WHICH_ACTION", "PURCHASED_AUTH"))
        fragment.hideLoading()
    }

    internal fun queryAction() {
        // Replays whichever request the last auth path recorded: either the first page of the
        // list, with loading shown, or the saved movie.
        if (fragment.isQueryList) {
            fragment.showLoading()
            getPurchasedMovies(0, false)
        } else{
            getMovie(fragment.mMovie, fragment.mMoviePosition)
        }
        // The flag flips right after the request starts, not when it finishes. Starting from true,
        // a first call reloads the list and sets the flag to false, so a second call with no auth
        // path in between calls getMovie.
        fragment.isQueryList = !fragment.isQueryList
    }
}
