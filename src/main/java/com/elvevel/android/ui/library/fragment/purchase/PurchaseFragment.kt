/*
 * Shows the user's purchased movies in a staggered grid and loads more of them, page by page, as
 * the user scrolls down. The view model, built by the injected factory, fetches each page by
 * offset: offset 0 on creation and on pull-to-refresh, and higher offsets from the scroll
 * listener. The scroll listener and the refresh listener share mOffset and the loading flag. The
 * adapter holds the same mItems list, so an item appended here shows in the grid once the adapter
 * is told. A receiver registered in onActivityCreated and unregistered in onDestroy passes
 * purchase broadcasts on to the view model.
 */
package com.elvevel.android.ui.library.fragment.purchase

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.elvevel.android.R
import com.elvevel.android.base.BaseFragment
import com.elvevel.android.data.model.response.Movie
import com.elvevel.android.databinding.FragmentLibraryBinding
import com.elvevel.android.ui.adapter.MovieAdapter
import com.elvevel.android.ui.viewholder.common.NoDataViewHolder
import com.elvevel.android.util.SpacesItemDecoration

import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class PurchaseFragment : BaseFragment<FragmentLibraryBinding, PurchaseViewModel>(), KodeinAware {
    /**
     * Resolved lazily from the Kodein container and handed to the base class as its view model
     * provider factory.
     */
    private val mFactory: PurchaseViewModelFactory by instance()

    /**
     * Offset of the next page request; it grows by 12 for each scroll-triggered page and goes back
     * to 0 on refresh.
     */
    internal var mOffset = 0
    private var mStaggeredGridLayoutManager: StaggeredGridLayoutManager? = null
    internal val mItems = arrayListOf<Movie>()
    /**
     * Gate for scroll paging: issuing a page request sets it to false, and nothing in this class
     * sets it back to true, so further pages wait until another caller does.
     */
    internal var loading = true
    private var pastVisibleItems = -1
    private var visibleItemCount = -1
    private var totalItemCount = -1

    internal var isQueryList = true
    internal var mAdapter: MovieAdapter? = null
    internal var mMovie: Movie? = null
    internal var mMoviePosition: Int? = null
    private val mAdapterListener: MovieAdapter.MovieAdapterListener =
        object : MovieAdapter.MovieAdapterListener {
            // Signed-in users get the movie through the view model; other users go through
            // authentication tagged NEW_MOVIE_AUTH, which carries the same item and position.
            override fun onItemClick(item: Movie, position: Int) {
                if (isSignIn())
                    mViewModel.getMovie(item, position)
                else
                    mMovieListenerUtil.authenticate(context, "NEW_MOVIE_AUTH", item, position)
            }
        }

    override fun getViewModel() = PurchaseViewModel::class.java
    override fun getViewModelProviderFactory(): ViewModelProvider.NewInstanceFactory = mFactory
    override fun getFragmentView() = R.layout.fragment_library

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.registerReceiver(mPurchaseBroadcastReceiver, IntentFilter("PURCHASED_AUTH"))
        initRecyclerView()
        mViewModel.getPurchasedMovies(mOffset, false)

        mViewBinding.swipeLibrary.setOnRefreshListener(object: SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Clearing loading keeps scroll paging from firing while the first page is
                // reloaded.
                loading = false
                mOffset = 0
                mViewModel.getPurchasedMovies(mOffset, false)
            }
        })
    }

    private val mPurchaseBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only the PURCHASED_AUTH action triggers queryAction; any other action is ignored.
            when (intent?.action) {
                "PURCHASED_AUTH" -> mViewModel.queryAction()
                else -> { }
            }
        }
    }

    private fun initRecyclerView() {
        mAdapter = MovieAdapter(requireContext(), mResources, mItems, mAdapterListener, isSignIn(), object : NoDataViewHolder.NoDataViewHolderListener {
            // Retries with the current offset rather than 0, so a failed later page is requested
            // again.
            override fun onTryAgain() {
                showLoading()
                mViewModel.getPurchasedMovies(mOffset, false)
            }
        })
        mStaggeredGridLayoutManager = StaggeredGridLayoutManager(mSpanCount, StaggeredGridLayoutManager.VERTICAL)
        mViewBinding.rvLibrary.layoutManager = mStaggeredGridLayoutManager
        mViewBinding.rvLibrary.addItemDecoration(SpacesItemDecoration(spacingSize))
        mViewBinding.rvLibrary.adapter = mAdapter
        // Loads the next page with a loading placeholder once the end of the list is reached
        mViewBinding.rvLibrary.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls can trigger a page load.
                if (dy > 0) {
                    visibleItemCount = mStaggeredGridLayoutManager?.childCount!!
                    totalItemCount = mStaggeredGridLayoutManager?.itemCount!!
                    // Returns one position per span; only the first span's position is used.
                    val intArray = mStaggeredGridLayoutManager?.findFirstVisibleItemPositions(null)
                    if (intArray != null && intArray.isNotEmpty())
                        pastVisibleItems = intArray[0]

                    if (loading) {
                        // Example: with 12 items, 6 child views on screen and first visible
                        // position 6, 6 + 6 >= 12, so the next page starts at offset 12.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            loading = false
                            mOffset += 12

                            // The LOADING placeholder is appended to the shared list, and the
                            // adapter is told about it so the grid shows progress at its end.
                            mItems.add(Movie(type = "LOADING"))
                            mAdapter?.notifyItemInserted(mItems.size - 1)

                            // The second argument is true only for this scroll-triggered request;
                            // the initial load, refresh and retry all pass false.
                            mViewModel.getPurchasedMovies(mOffset, true)
                        }
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onActivityCreated, so the activity stops delivering
        // broadcasts to this fragment once it is destroyed.
        activity?.unregisterReceiver(mPurchaseBroadcastReceiver)
    }
}
