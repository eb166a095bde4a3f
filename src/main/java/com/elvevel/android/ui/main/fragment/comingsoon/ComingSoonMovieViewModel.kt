/*
 * Loads the coming-soon movie list in pages of 12 and fetches a single movie's details, writing
 * results straight into the owning fragment's item list, adapter, binding views and flags. The
 * list uses typed placeholder Movie rows (NO_DATA, TRY_AGAIN, NO_INTERNET_CONNECTION, SPACE) in
 * place of movies to show empty, error and end states. An expired-token status (4410) makes either
 * request refresh the token through AccountRepository and then repeat the same call. For the list,
 * 4400 and a failed refresh drop the login data and load again without a token. Callbacks touch
 * the fragment's views, so they assume its binding is still present.
 */
package com.elvevel.android.ui.main.fragment.comingsoon

import com.elvevel.android.R
import com.elvevel.android.base.BaseViewModel
import com.elvevel.android.data.model.response.APIError
import com.elvevel.android.data.model.response.GenerateTokenResponse
import com.elvevel.android.data.model.response.Movie
import com.elvevel.android.data.model.response.MovieResponse
import com.elvevel.android.data.model.response.MoviesResponse
import com.elvevel.android.data.network.ServiceResponseListener
import com.elvevel.android.data.repository.MovieRepository
import com.elvevel.android.data.repository.account.AccountRepository
import com.elvevel.android.ui.main.MainActivity
import com.elvevel.android.util.ConnectivityUtil
import com.elvevel.android.util.view.hide
import com.elvevel.android.util.view.snackBar

/**
 * Holds the fragment itself rather than observable state, so every result is applied directly to
 * its list, adapter and views.
 */
class ComingSoonMovieViewModel(private val fragment: ComingSoonMovieFragment,
                               private val repository: MovieRepository,
                               private val accountRepository: AccountRepository): BaseViewModel() {

    /**
     * offset is the start index of the requested page, and getMore tells a further page apart from
     * a first load or refresh; both are kept unchanged on every retry.
     */
    internal fun getMovies(token: String?, offset: Int, getMore: Boolean) {
        // The page size 12 must match the 12 that initError subtracts from mOffset. getMore is
        // passed on to the repository and also decides how initError recovers.
        repository.getMovies(token, "coming_soon", null, 12, offset, getMore,
            object : ServiceResponseListener<MoviesResponse> {
                override fun onResponseSuccess(response: MoviesResponse) {
                    fragment.hideLoading()
                    with(fragment.mViewBinding.swipeComingSoon) { isRefreshing = false }
                    with(fragment.mViewBinding.shimmerComingSoon) { hide() }
                    with(fragment.mItems) {
                        clear()
                        // An empty first page leaves a single NO_DATA row rather than an empty
                        // list, so mItems is never empty after this callback.
                        if (response.data.isNotEmpty()) addAll(response.data) else add(Movie(type = "NO_DATA"))
                    }
                    fragment.mAdapter?.notifyDataSetChanged()
                    // loading is set back to true after each page that brought data, and set false
                    // once a further page comes back empty or a load fails with no rows.
                    fragment.loading = true
                }

                override fun onMoreResponseSuccess(response: MoviesResponse) {
                    with(fragment.mViewBinding.swipeComingSoon) { isRefreshing = false }
                    // total counts the rows before this page, the last being the loading row. For
                    // example, 12 movies plus that row give total 13: the row at 12 is removed, 12
                    // new movies fill indexes 12 to 23, and the insert is signalled from 12.
                    val total = fragment.mItems.size
                    if (response.data.isNotEmpty()) {
                        fragment.loading = true
                        with(fragment.mItems) {
                            removeAt(total - 1)
                            // With exactly one new movie, the index where the old last row sat is
                            // also flagged as changed.
                            if (response.data.size == 1)
                                fragment.mAdapter?.notifyItemChanged(total - 1)
                            addAll(response.data)
                        }
                        fragment.mAdapter?.notifyItemRemoved(total - 1)
                        fragment.mAdapter?.notifyItemRangeInserted(total - 1, response.data.size)
                    } else {
                        // An empty further page ends paging: the last row becomes a SPACE row when
                        // the activity shows ads, and is dropped otherwise.
                        fragment.loading = false
                        with(fragment.context as MainActivity) {
                            if (isHaveAds) fragment.mItems[total - 1] = Movie(type = "SPACE")
                            else fragment.mItems.removeAt(total - 1)
                        }
                        // An item count below total means the row was removed; otherwise it was
                        // replaced in place, so a change is signalled instead.
                        fragment.mAdapter?.run { if (itemCount < total) notifyItemRemoved(total - 1) else notifyItemChanged(total - 1) }
                    }
                }

                override fun onApiError(apiError: APIError) {
                    // Errors other than 4400 and 4410 reach initError.
                    when (apiError.statusCode) {
                        // Drop the login data and load again without a token
                        4400 -> {
                            fragment.clearLoginData()
                            getMovies(null, offset, getMore)
                        }
                        // Refresh the token, then load again
                        4410 -> {
                            // The stored refresh token is exchanged for new tokens. If the
                            // exchange fails, the code falls back to the 4400 path: it clears the
                            // login and loads without a token.
                            accountRepository.generateToken(
                                fragment.mProfilePreference.readProfile().refreshToken.toString(),
                                object : ServiceResponseListener<GenerateTokenResponse> {
                                    override fun onResponseSuccess(response: GenerateTokenResponse) {
                                        response.data?.also{
                                            fragment.mProfilePreference.updateToken(
                                                it.access_token, it.refresh_token)
                                            // The retry reads fragment.token rather than the old
                                            // argument, so it uses whatever the fragment holds
                                            // after updateToken.
                                            getMovies(fragment.token, offset, getMore)
                                        }
                                    }

                                    override fun onApiError(apiError: APIError) {
                                        fragment.clearLoginData()
                                        getMovies(null, offset, getMore)
                                    }

                                    override fun onResponseError(errorMessage: String) {
                                        fragment.clearLoginData()
                                        getMovies(null, offset, getMore)
                                    }
                                })
                        }
                        else -> initError(getMore)
                    }
                }

                override fun onResponseError(errorMessage: String) {
                    initError(getMore)
                }
            }
        )
    }

    /**
     * Recovers the list after a failed load. With no rows at all, paging stops and one row shows
     * TRY_AGAIN when a connection exists, or NO_INTERNET_CONNECTION otherwise. A failed first load
     * over existing rows (getMore false) only stops the refresh and shimmer.
     */
    private fun initError(getMore: Boolean) {
        fragment.hideLoading()
        with(fragment.mViewBinding.swipeComingSoon) { isRefreshing = false }
        with(fragment.mViewBinding.shimmerComingSoon) { hide() }
        if (fragment.mItems.size == 0) {
            with(fragment.mItems){
                fragment.loading = false
                clear()
                if (ConnectivityUtil.isConnected(fragment.context)) add(Movie(type = "TRY_AGAIN"))
                else add(Movie(type = "NO_INTERNET_CONNECTION"))
            }
            fragment.mAdapter?.notifyDataSetChanged()
        } else if (getMore) {
            // A further page that failed drops its loading row and steps the offset back, so the
            // next scroll asks for that page again.
            fragment.mItems.removeAt(fragment.mItems.size - 1)
            // After the removal, the old last index equals the new size; for example, 25 rows drop
            // to 24 and index 24 is reported removed.
            fragment.mAdapter?.notifyItemRemoved(fragment.mItems.size)
            fragment.mOffset -= 12
            fragment.loading = true
        }
    }

    /**
     * Fetches one movie by id and opens its preview. The position is only carried along so that it
     * can be handed, with the item, to the sign-in flow.
     */
    internal fun getMovie(item: Movie?, position: Int?) {
        fragment.showLoading()
        repository.getMovie(item?.id, object : ServiceResponseListener<MovieResponse> {
            override fun onResponseSuccess(response: MovieResponse) {
                response.data?.also{
                    // A movie without a trailer URL is not previewed; a time-out message with code
                    // 404 is shown instead.
                    if (it.trailerUrl.isNotEmpty()) {
                        fragment.mMovieListenerUtil.previewMovie(fragment.context, it)
                    } else snackBar(fragment.context,
                        fragment.mViewBinding.root, fragment.mResources?.getString(
                            R.string.nd_connect_time_out), 404
                    )
                }
                fragment.hideLoading()
            }

            override fun onApiError(apiError: APIError) {
                when (apiError.statusCode) {
                    // Refresh the token, then load again
                    4410 -> {
                        accountRepository.generateToken(
                            fragment.mProfilePreference.readProfile().refreshToken.toString(),
                            object : ServiceResponseListener<GenerateTokenResponse> {
                                override fun onResponseSuccess(response: GenerateTokenResponse) {
                                    response.data?.also{
                                        fragment.mProfilePreference.updateToken(
                                            it.access_token, it.refresh_token)
                                        // Repeats the whole request, including showLoading, now
                                        // that the refreshed token is stored.
                                        getMovie(item, position)
                                    } ?: run {
                                        fragment.hideLoading()
                                        fragment.showMessageOnResponseError()
                                    }
                                }

                                override fun onApiError(apiError: APIError) {
                                    // When the refresh itself is refused, the user is sent to sign
                                    // in with this item and position instead of the request being
                                    // retried.
                                    fragment.intentToSignIn("COMING_SOON_MOVIE_AUTH",
                                        item, position)
                                }

                                override fun onResponseError(errorMessage: String) {
                                    fragment.hideLoading()
                                    fragment.showMessageOnResponseError()
                                }
                            })
                    }
                    // 404 means the movie is unavailable; every other status shows the time-out
                    // message along with that status code.
                    404 -> {
                        fragment.hideLoading()
                        snackBar(fragment.context, fragment.mViewBinding.root, fragment.mResources?.getString(
                            R.string.nd_unavailable_movie), apiError.statusCode)
                    }
                    else -> {
                        fragment.hideLoading()
                        snackBar(fragment.context, fragment.mViewBinding.root, fragment.mResources?.getString(
                            R.string.nd_connect_time_out), apiError.statusCode)
                    }
                }
            }

            override fun onResponseError(errorMessage: String) {
                fragment.hideLoading()
                fragment.showMessageOnResponseError()
            }
        })
    }
}
