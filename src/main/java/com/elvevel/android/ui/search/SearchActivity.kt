/*
 * Searches movies by keyword and shows the results in a staggered grid that loads further pages as
 * the user scrolls. A search from the keyboard or a pull-to-refresh resets the offset to 0 and
 * asks the view model for a fresh first page. Scrolling to the end appends a LOADING placeholder
 * row to the shared mItems list and requests the next page with getMore = true. Tapping a movie
 * loads it directly when signed in; otherwise authentication runs, and a "SEARCH_MOVIE_AUTH"
 * broadcast replays the request for the tapped item. The receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.elvevel.android.ui.search

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.elvevel.android.R
import com.elvevel.android.base.BaseActivity
import com.elvevel.android.data.model.response.Movie
import com.elvevel.android.databinding.ActivitySearchBinding
import com.elvevel.android.ui.adapter.MovieAdapter
import com.elvevel.android.ui.viewholder.common.NoDataViewHolder
import com.elvevel.android.util.SpacesItemDecoration
import com.elvevel.android.util.view.SoftKeyboardUtils

import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class SearchActivity : BaseActivity<ActivitySearchBinding, SearchViewModel>(),
    KodeinAware {

    internal var mAdapter: MovieAdapter? = null

    /**
     * Remembered on each tap so the auth broadcast can replay getMovie for the same item and
     * position.
     */
    private var mItem: Movie? = null
    internal var mOffset: Int = 0
    private var mStaggeredGridLayoutManager: StaggeredGridLayoutManager? = null
    private val mFactory: SearchViewModelFactory by instance()
    internal val mItems = arrayListOf<Movie>()
    private var mPosition: Int? = -1
    private var mKeyword: String = ""

    /**
     * Gates paging: the scroll listener requests a page only while this is true and clears it on
     * each request, so another page is fetched only after it is set true again.
     */
    internal var loading = true
    private var pastVisibleItems = -1
    private var visibleItemCount = -1
    private var totalItemCount = -1

    private val mAdapterListener = object : MovieAdapter.MovieAdapterListener {

        override fun onItemClick(item: Movie, position: Int) {
            mItem = item
            mPosition = position

            if (isSignIn()) {
                mViewModel.getMovie(item, position)
            } else {
                mMovieListenerUtil.authenticate(
                    this@SearchActivity, "SEARCH_MOVIE_AUTH", item, position
                )
            }
        }
    }

    /**
     * Reached after authentication finishes; it repeats the request the tap could not make while
     * signed out.
     */
    private val searchMovieBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "SEARCH_MOVIE_AUTH" -> {
                    mViewModel.getMovie(mItem, mPosition)
                }
            }
        }
    }

    override fun getViewModel(): Class<SearchViewModel> {
        return SearchViewModel::class.java
    }

    override fun getViewModelProviderFactory(): ViewModelProvider.NewInstanceFactory {
        return mFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        ContextCompat.registerReceiver(
            this,
            searchMovieBroadcastReceiver,
            IntentFilter("SEARCH_MOVIE_AUTH"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        initRecyclerView()

        mViewBinding.etSearch.hint = mResources?.getString(R.string.search_keyword)
        mViewBinding.etSearch.requestFocus()

        SoftKeyboardUtils.showSoftKeyboard(this@SearchActivity, mViewBinding.etSearch)

        mViewBinding.tvCancel.text = mResources?.getString(R.string.auth_cancel)

        mViewBinding.etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {

            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Both branches return true, so every editor action is consumed by this listener.
                when {
                    (actionId == EditorInfo.IME_ACTION_SEARCH) ||
                    (event!!.keyCode == KeyEvent.KEYCODE_ENTER) -> {
                        if (mViewModel.formValidate()) {
                            SoftKeyboardUtils.hideSoftKeyboard(this@SearchActivity)
                            showLoading()
                            // Stored so that refresh, retry and paging reuse the keyword of the
                            // last submitted search.
                            mKeyword = mViewBinding.etSearch.text.toString().trim()
                            // A new search starts from the first page.
                            mOffset = 0
                            mViewModel.search(token, mKeyword, mOffset, getMore = false)
                        }
                        return true
                    }
                    else -> return true
                }
            }
        })

        mViewBinding.tvCancel.setOnClickListener {
            SoftKeyboardUtils.hideSoftKeyboard(this@SearchActivity)
            onBackPressed()
        }

        // Reloads the first page for the last keyword.
        mViewBinding.swipeSearch.setOnRefreshListener {
            loading = false
            mOffset = 0
            mViewModel.search(token, mKeyword, mOffset, getMore = false)
        }
    }

    private fun initRecyclerView() {

        val listener = object : NoDataViewHolder.NoDataViewHolderListener {

            override fun onTryAgain() {
                showLoading()
                // Retries at the current mOffset rather than resetting it.
                mViewModel.search(token, mKeyword, mOffset, getMore = false)
            }
        }

        // The adapter is given mItems itself, so appending to mItems and notifying the adapter is
        // how rows are added.
        mAdapter = MovieAdapter(
            applicationContext, mResources, mItems, mAdapterListener, isSignIn(), listener
        )
        mStaggeredGridLayoutManager = StaggeredGridLayoutManager(
            mSpanCount, StaggeredGridLayoutManager.VERTICAL
        )
        mViewBinding.rvSearchMovie.layoutManager = mStaggeredGridLayoutManager
        mViewBinding.rvSearchMovie.addItemDecoration(
            SpacesItemDecoration(spacingSize)
        )
        mViewBinding.rvSearchMovie.adapter = mAdapter
        mViewBinding.rvSearchMovie.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                var firstVisibleItems: IntArray? = null

                // Only downward scrolls can trigger the next page.
                if (dy > 0) {
                    visibleItemCount = mStaggeredGridLayoutManager?.childCount!!
                    totalItemCount = mStaggeredGridLayoutManager?.itemCount!!
                    firstVisibleItems =
                        mStaggeredGridLayoutManager?.findFirstVisibleItemPositions(null)
                    if (firstVisibleItems != null && firstVisibleItems.isNotEmpty()) {
                        // Uses the first span's first visible position as the count of rows
                        // already scrolled past.
                        pastVisibleItems = firstVisibleItems[0]
                    }
                    // Load the next page once the end of the list comes into view
                    if (loading) {
                        // Example: 6 children on screen, first visible position 18 and 24 items
                        // make 6 + 18 = 24 >= 24, so the next page is requested.
                        if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                            loading = false
                            // Each page request moves the offset forward by 12.
                            mOffset += 12
                            // Placeholder row of type LOADING shown at the end while the next page
                            // loads.
                            mItems.add(
                                Movie(
                                    type = "LOADING"
                                )
                            )
                            mAdapter?.notifyItemInserted(mItems.size - 1)
                            mViewModel.search(token, mKeyword, mOffset, getMore = true)
                        }
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate.
        unregisterReceiver(searchMovieBroadcastReceiver)
    }

    override fun getLayoutView(): Int {
        return R.layout.activity_search
    }
}
