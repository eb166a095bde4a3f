/*
 * Loads pages of free movies into the fragment's item list and opens a single movie's preview,
 * driving the fragment's swipe, shimmer and loading views from repository callbacks. getMovies
 * serves both a first page, which replaces the list, and further pages, which are appended after
 * the trailing row is removed. Empty or failed results become placeholder rows such as NO_DATA,
 * TRY_AGAIN or NO_INTERNET_CONNECTION. On status 4410 both requests refresh the access token
 * through the account repository and then call themselves again. All shared state (mItems,
 * mOffset, loading, mAdapter) belongs to the fragment, and this class changes it directly.
 */
package com.elvevel.android.ui.main.fragment.free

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
 * Keeps the fragment itself rather than exposing observable state, so every callback writes
 * straight into its views and list.
 */
class FreeMovieViewModel(private val fragment: FreeMovieFragment, private val repository: MovieRepository, private val accountRepository: AccountRepository) : BaseViewModel() {

    /**
     * offset picks the page, so with limit 12 an offset of 24 asks for the items after the first
     * 24. getMore is passed to the repository and to initError, where it decides whether a failure
     * counts as a further page.
     */
    internal fun getMovies(token: String?, offset: Int, getMore: Boolean) {
        repository.getMovies(token, "free", limit = 12, offset = offset, getMore = getMore, listener = object : ServiceResponseListener<MoviesResponse> {
            override fun onResponseSuccess(response: MoviesResponse) {
                fragment.hideLoading()
                val swipeFreeMovie = fragment.mViewBinding.swipeFreeMovie
                swipeFreeMovie.isRefreshing = false
                val shimmerFreeMovie = fragment.mViewBinding.shimmerFreeMovie
                shimmerFreeMovie.hide()
                // A first-page result replaces the whole list, so a refresh discards earlier pages
                // and placeholder rows.
                fragment.mItems.clear()
                if (response.data.isNotEmpty()) {
                    fragment.mItems.addAll(response.data)
                } else {
                    // An empty first page still yields one row, a NO_DATA placeholder for the
                    // adapter to show.
                    fragment.mItems.add(Movie(type = "NO_DATA"))
                }
                // loading is set true while more pages may be requested, and false below once a
                // further page comes back empty.
                fragment.loading = true
                fragment.mAdapter?.notifyDataSetChanged()
            }

            override fun onMoreResponseSuccess(response: MoviesResponse) {
                val swipeFreeMovie = fragment.mViewBinding.swipeFreeMovie
                swipeFreeMovie.isRefreshing = false
                // size is read before any change, and its last index size - 1 is the trailing
                // load-more row.
                val size = fragment.mItems.size
                if (response.data.isNotEmpty()) {
                    fragment.loading = true
                    // Drop the trailing load-more item before appending the new page
                    fragment.mItems.removeAt(size - 1)
                    fragment.mAdapter?.notifyItemChanged(size - 1)
                    fragment.mItems.addAll(response.data)
                    fragment.mAdapter?.notifyItemRangeInserted(size, response.data.size - 1)
                } else {
                    // An empty further page ends paging. The trailing row becomes a SPACE row when
                    // MainActivity reports ads, and is removed otherwise.
                    fragment.loading = false
                    // The cast throws if the fragment's context is not a MainActivity.
                    val context = fragment.context as MainActivity
                    if (context.isHaveAds) {
                        fragment.mItems[size - 1] = Movie(type = "SPACE")
                    } else {
                        fragment.mItems.removeAt(size - 1)
                    }
                    // If the adapter now reports fewer than size items, the row was removed. With
                    // size 10, removal leaves 9 items and sends notifyItemRemoved(9), while the
                    // SPACE swap keeps 10 and sends notifyItemChanged(9).
                    fragment.mAdapter?.run { if (itemCount < size) notifyItemRemoved(size - 1) else notifyItemChanged(size - 1) }
                }
            }

            override fun onApiError(apiError: APIError) {
                // Statuses 4400 and 4410 end in a new getMovies call with the same offset and
                // getMore, and any other status falls back to initError.
                when (apiError.statusCode) {
                    // Login no longer valid: reload without a token
                    4400 -> {
                        fragment.clearLoginData()
                        getMovies(null, offset, getMore)
                    }
                    // Access token expired: refresh it and retry
                    4410 -> {
                        // The stored refresh token goes through toString, so a null one would be
                        // sent as the text "null".
                        accountRepository.generateToken(fragment.mProfilePreference.readProfile().refreshToken.toString(), object : ServiceResponseListener<GenerateTokenResponse> {
                            override fun onResponseSuccess(response: GenerateTokenResponse) {
                                // With a null payload, neither the token nor the list is updated
                                // and no further call is made.
                                if (response.data != null) {
                                    fragment.mProfilePreference.updateToken(response.data.access_token, response.data.refresh_token)
                                    getMovies(fragment.getToken(), offset, getMore)
                                }
                            }

                            // Any failure to refresh drops the login and reloads the same page
                            // without a token.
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
        })
    }

    /**
     * Shared failure handler for getMovies. An empty list gets one placeholder row chosen by
     * connectivity, and a non-empty list is left as it is unless the failure was for a further
     * page.
     */
    private fun initError(getMore: Boolean) {
        fragment.hideLoading()
        val swipeFreeMovie = fragment.mViewBinding.swipeFreeMovie
        swipeFreeMovie.isRefreshing = false
        val shimmerFreeMovie = fragment.mViewBinding.shimmerFreeMovie
        shimmerFreeMovie.hide()
        if (fragment.mItems.size == 0) {
            fragment.loading = false
            fragment.mItems.clear()
            fragment.mItems.add(
                if (ConnectivityUtil.isConnected(fragment.context)) {
                    Movie(type = "TRY_AGAIN")
                } else {
                    Movie(type = "NO_INTERNET_CONNECTION")
                }
            )
            fragment.mAdapter?.notifyDataSetChanged()
        } else if (getMore) {
            // A further page that failed drops its loading row and steps the offset back, so the
            // next scroll asks for that page again.
            fragment.mItems.removeAt(fragment.mItems.size - 1)
            fragment.mAdapter?.notifyItemRemoved(fragment.mItems.size)
            // 12 matches the limit passed to repository.getMovies, so the offset steps back
            // exactly one page, for example from 36 to 24.
            fragment.mOffset -= 12
            fragment.loading = true
        }
    }

    /**
     * Fetches full details for the item's id and opens its preview, and position is only carried
     * to the retry and the sign-in intent. Loading is shown first, and every path hides it,
     * directly or through the retried call, except the hand-off to sign-in.
     */
    internal fun getMovie(item: Movie?, position: Int?) {
        fragment.showLoading()
        repository.getMovie(item?.id, object : ServiceResponseListener<MovieResponse> {
            override fun onResponseSuccess(response: MovieResponse) {
                // A null payload is not previewed, and the loading indicator is hidden either way.
                if (response.data != null) fragment.mMovieListenerUtil.previewMovie(fragment.context, response.data)
                fragment.hideLoading()
            }

            override fun onApiError(apiError: APIError) {
                when (apiError.statusCode) {
                    // Access token expired: refresh it and retry
                    4410 -> {
                        accountRepository.generateToken(fragment.mProfilePreference.readProfile().refreshToken.toString(), object : ServiceResponseListener<GenerateTokenResponse> {
                            override fun onResponseSuccess(response: GenerateTokenResponse) {
                                if (response.data != null) {
                                    fragment.mProfilePreference.updateToken(response.data.access_token, response.data.refresh_token)
                                    getMovie(item, position)
                                } else {
                                    fragment.hideLoading()
                                    fragment.showMessageOnResponseError()
                                }
                            }

                            override fun onApiError(apiError: APIError) {
                                // Here a failed refresh sends the user to sign in, tagged
                                // FREE_MOVIE_AUTH with item and position, instead of falling back
                                // to a request without a token as getMovies does.
                                fragment.intentToSignIn("FREE_MOVIE_AUTH", item, position)
                            }

                            override fun onResponseError(errorMessage: String) {
                                fragment.hideLoading()
                                fragment.showMessageOnResponseError()
                            }
                        })
                    }
                    // 404 shows the unavailable-movie text and any other status shows the
                    // connect-timeout text, each passing the status code to snackBar.
                    404 -> {
                        fragment.hideLoading()
                        snackBar(fragment.context,
                            fragment.mViewBinding.root,
                            fragment.mResources?.getString(R.string.nd_unavailable_movie),
                            apiError.statusCode)
                    }
                    else -> {
                        fragment.hideLoading()
                        snackBar(fragment.context,
                            fragment.mViewBinding.root,
                            fragment.mResources?.getString(R.string.nd_connect_time_out),
                            apiError.statusCode)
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
