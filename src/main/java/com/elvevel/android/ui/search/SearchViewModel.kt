/*
 * Runs the search screen. It checks the keyword, loads movies twelve at a time from the movie
 * repository, and writes each result straight into the activity's item list and adapter. It also
 * fetches one movie's details before handing it to playback preview. A first page replaces the
 * whole list, while a further page swaps the trailing row for the new movies. State shared with
 * the activity is mItems, mAdapter, the loading flag and mOffset. Status 4410 refreshes the token
 * with the stored refresh token and retries the same call, and other auth failures either repeat
 * the search without a token or send getMovie to sign-in.
 */
package com.elvevel.android.ui.search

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
import com.elvevel.android.databinding.ActivitySearchBinding
import com.elvevel.android.ui.player.basecomponent.ExoPlayerPlayTypeState
import com.elvevel.android.ui.player.basecomponent.StreamChecker
import com.elvevel.android.ui.player.stream.streamdialog.alertdialog.ControllerDialog
import com.elvevel.android.util.ConnectivityUtil
import com.elvevel.android.util.view.SoftKeyboardUtils
import com.elvevel.android.util.view.snackBar

/**
 * Holds the activity itself rather than observable state, so every callback changes that
 * activity's views and fields directly.
 */
class SearchViewModel(private val activity: SearchActivity, private val repository: MovieRepository, private val accountRepository: AccountRepository) : BaseViewModel() {

    /**
     * A keyword made only of spaces fails after trimming, for example "   ", while " a " passes;
     * on failure the field gets focus back and a snackbar explains why.
     */
    internal fun formValidate(): Boolean {
        with(activity.mViewBinding as ActivitySearchBinding) {
            if (etSearch.text.toString().trim().isEmpty()) {
                SoftKeyboardUtils.hideSoftKeyboard(activity)
                snackBar(activity, activity.mViewBinding.root, activity.mResources?.getString(R.string.search_keyword_empty))
                etSearch.requestFocus()
                return false
            }
        }
        return true
    }

    /**
     * Requests twelve movies starting at offset, so the page size here must match the step that
     * initError takes back from mOffset; getMore is passed to the repository and to initError.
     */
    internal fun search(token: String?, keyword: String, offset: Int, getMore: Boolean) {
        repository.getMovies(token, null, keyword, 12, offset, getMore, object : ServiceResponseListener<MoviesResponse> {
            override fun onResponseSuccess(response: MoviesResponse) {
                activity.hideLoading()
                (activity.mViewBinding as ActivitySearchBinding).swipeSearch.isRefreshing = false
                // A first page replaces every row, and an empty result leaves a single NO_DATA
                // row, so the list is never empty after this callback.
                activity.mItems.clear()
                if (response.data.isNotEmpty()) {
                    activity.mItems.addAll(response.data)
                } else {
                    activity.mItems.add(Movie(type = "NO_DATA"))
                }
                activity.mItems.setTagForTypeComingSoon()
                activity.mAdapter?.notifyDataSetChanged()
                // The loading flag is set true here and after a further page that brought movies;
                // it is set false when a further page comes back empty or the list holds only an
                // error row.
                activity.loading = true
            }
            override fun onApiError(apiError: APIError) {
                when (apiError.statusCode) {
                    // Status 4400 clears the login data and repeats the same request with no
                    // token.
                    4400 -> {
                        activity.clearLoginData()
                        search(null, keyword, offset, getMore)
                    }
                    4410 -> {
                        // Status 4410 sends the stored refresh token, saves both returned tokens,
                        // then repeats the search with activity.token.
                        accountRepository.generateToken(
                                activity.mProfilePreference.readProfile().refreshToken.toString(),
                                object : ServiceResponseListener<GenerateTokenResponse> {
                                    override fun onResponseSuccess(response: GenerateTokenResponse) {
                                        response.data?.run {
                                            activity.mProfilePreference.updateToken(access_token, refresh_token)
                                            search(activity.token, keyword, offset, getMore)
                                        }
                                    }

                                    // Any failure of the refresh falls back to an anonymous
                                    // search, the same as status 4400.
                                    override fun onApiError(apiError: APIError) {
                                        activity.clearLoginData()
                                        search(null, keyword, offset, getMore)
                                    }

                                    override fun onResponseError(errorMessage: String) {
                                        activity.clearLoginData()
                                        search(null, keyword, offset, getMore)
                                    }
                                })
                    }
                    else -> {
                        // A failed further page keeps the rows already shown.
                        initError(getMore)
                    }
                }
            }

            // Handles a further page, where the last row of the list is removed and replaced by
            // the new movies.
            override fun onMoreResponseSuccess(response: MoviesResponse) {
                (activity.mViewBinding as ActivitySearchBinding).swipeSearch.isRefreshing = false
                // For example, 12 movies plus the trailing row give countItem 13, so the trailing
                // row sits at index 12.
                val countItem = activity.mItems.size
                if (response.data.isNotEmpty()) {
                    activity.loading = true
                    activity.mItems.removeAt(countItem - 1)
                    // The first new movie takes the slot just freed, so that slot is reported as
                    // changed.
                    if (response.data.size >= 1) {
                        activity.mAdapter?.notifyItemChanged(countItem - 1)
                    }
                    activity.mItems.addAll(response.data)
                    activity.mItems.setTagForTypeComingSoon()
                    // The remaining new rows start just after that slot. Continuing the example,
                    // they begin at index 13.
                    activity.mAdapter?.notifyItemRangeInserted(countItem, response.data.size - 1)
                } else {
                    // An empty further page ends paging: loading becomes false and the trailing
                    // row at countItem - 1 is removed.
                    activity.loading = false
                    activity.mItems.removeAt(countItem - 1)
                    activity.mAdapter?.notifyItemRemoved(countItem - 1)
                }
            }

            override fun onResponseError(errorMessage: String) {
                initError(getMore)
            }
        })
    }

    /**
     * Walks the whole list on each call, so rows tagged by earlier pages get the coming-soon text
     * again; only rows whose type is exactly "coming_soon" are changed.
     */
    internal fun ArrayList<Movie>.setTagForTypeComingSoon() {
        forEach {
            if (it.type == "coming_soon") {
                it.movieTag = activity.mResources?.getString(R.string.home_coming_soon_movie).toString()
            }
        }
    }

    /**
     * Always hides loading and stops the refresh indicator. An empty list gets one placeholder row
     * chosen by connectivity, a failed further page is rolled back, and a failed first page with
     * rows already present leaves them unchanged.
     */
    private fun initError(getMore: Boolean) {
        activity.hideLoading()
        (activity.mViewBinding as ActivitySearchBinding).swipeSearch.isRefreshing = false
        if (activity.mItems.size == 0) {
            activity.loading = false
            activity.mItems.clear()
            if (ConnectivityUtil.isConnected(activity)) {
                activity.mItems.add(Movie(type = "TRY_AGAIN"))
            } else {
                activity.mItems.add(Movie(type = "NO_INTERNET_CONNECTION"))
            }
            activity.mAdapter?.notifyDataSetChanged()
        } else if (getMore) {
            // A further page that failed drops its loading row and steps the offset back, so the
            // next scroll asks for that page again.
            activity.mItems.removeAt(activity.mItems.size - 1)
            // The size after removal equals the index just removed; with 25 rows, index 24 is
            // removed and 24 is reported.
            activity.mAdapter?.notifyItemRemoved(activity.mItems.size)
            // Twelve matches the page size that search requests.
            activity.mOffset -= 12
            activity.loading = true
        }
    }

    /**
     * Shows loading and fetches the full movie by the item's id, then starts preview. A movie
     * whose download is complete, looked up by title, lets the user choose offline or online
     * playback; otherwise it plays online.
     */
    internal fun getMovie(item: Movie?, position: Int?) {
        activity.showLoading()
        repository.getMovie(item?.id, object : ServiceResponseListener<MovieResponse> {
            override fun onResponseSuccess(response: MovieResponse) {
                // When the response has no data nothing is previewed, and only the loading
                // indicator is hidden.
                response.data?.run {
                    if (StreamChecker.isDownloadCompleted(activity, title)) {
                        ControllerDialog.showConfirmTypePlay(activity, activity.mResources, object : ConfirmDialog.ConfirmDialogListener {
                            override fun onPositiveClick() {
                                exoPlayerPlayTypeState = ExoPlayerPlayTypeState.EXO_PLAY_OFFLINE
                                activity.mMovieListenerUtil.previewMovie(activity, this@run)
                            }

                            override fun onNegativeClick() {
                                exoPlayerPlayTypeState = ExoPlayerPlayTypeState.EXO_PLAY_ONLINE
                                activity.mMovieListenerUtil.previewMovie(activity, this@run)
                            }
                        })
                    } else {
                        exoPlayerPlayTypeState = ExoPlayerPlayTypeState.EXO_PLAY_ONLINE
                        activity.mMovieListenerUtil.previewMovie(activity, this@run)
                    }
                }
                // Runs as soon as the choice dialog is shown, not after the user answers it.
                activity.hideLoading()
            }

            override fun onApiError(apiError: APIError) {
                when (apiError.statusCode) {
                    // Falls back to the list item itself instead of fetched details. Declining the
                    // offline prompt sets online playback, as the success path does.
                    402 -> {
                        activity.hideLoading()
                        if (StreamChecker.isDownloadCompleted(activity, item?.title ?: "")) {
                            ControllerDialog.showConfirmTypePlay(activity, activity.mResources, object : ConfirmDialog.ConfirmDialogListener {
                                override fun onPositiveClick() {
                                    item?.exoPlayerPlayTypeState = ExoPlayerPlayTypeState.EXO_PLAY_OFFLINE
                                    activity.mMovieListenerUtil.previewMovie(activity, item)
                                }

                                override fun onNegativeClick() {
                                    item?.exoPlayerPlayTypeState = ExoPlayerPlayTypeState.EXO_PLAY_ONLINE
                                    activity.mMovieListenerUtil.previewMovie(activity, item)
                                }
                            })
                        } else {
                            // Here the item is previewed without setting a play type, so it keeps
                            // whatever value it already had.
                            activity.mMovieListenerUtil.previewMovie(activity, item)
                        }
                    }

                    // Status 404 shows the unavailable-movie message together with the status
                    // code.
                    404 -> {
                        activity.hideLoading()
                        snackBar(activity, (activity.mViewBinding as ActivitySearchBinding).root, activity.mResources?.getString(R.string.nd_unavailable_movie), apiError.statusCode)
                    }

                    // On 4410 the token is refreshed and the whole getMovie runs again, including
                    // showLoading; if the refresh returns no data, only loading is hidden.
                    4410 -> {
                        accountRepository.generateToken(
                                activity.mProfilePreference.readProfile().refreshToken.toString(),
                                object : ServiceResponseListener<GenerateTokenResponse> {
                                    override fun onResponseSuccess(response: GenerateTokenResponse) {
                                        response.data?.run {
                                            activity.mProfilePreference.updateToken(access_token, refresh_token)
                                            getMovie(item, position)
                                        } ?: activity.hideLoading()
                                    }

                                    // A rejected refresh sends the user to sign-in and does not
                                    // retry.
                                    override fun onApiError(apiError: APIError) {
                                        intentToSignIn(item, position)
                                    }

                                    override fun onResponseError(errorMessage: String) {
                                        activity.hideLoading()
                                        activity.showMessageOnResponseError()
                                    }
                                })
                    }
                    else -> {
                        // Every other status code gets the time-out message with that code.
                        activity.hideLoading()
                        snackBar(activity, (activity.mViewBinding as ActivitySearchBinding).root, activity.mResources?.getString(R.string.nd_connect_time_out), apiError.statusCode)
                    }
                }
            }

            override fun onResponseError(errorMessage: String) {
                activity.hideLoading()
                activity.showMessageOnResponseError()
            }
        })
    }

    /**
     * Clears the login data and hands the movie and its list position to authenticate under the
     * "SEARCH_MOVIE_AUTH" tag; position is only passed through and is never read in this class.
     */
    private fun intentToSignIn(item: Movie?, position: Int?) {
        activity.hideLoading()
        activity.clearLoginData()
        activity.mMovieListenerUtil.authenticate(activity, "SEARCH_MOVIE_AUTH", item, position)
    }
}
