/*
 * Shows free movies in a staggered grid and pages more in as the user scrolls down, while hiding
 * the main activity's ad bar during scrolling. Refresh, retry, queryAction and scroll paging all
 * call the view model's getMovies with the token and mOffset, and the adapter renders mItems, a
 * list it shares with this fragment. A tap loads the movie through the view model when signed in;
 * otherwise it starts authentication tagged "FREE_MOVIE_AUTH". A broadcast with that action then
 * reaches the receiver, which is registered in onActivityCreated and unregistered in onDestroy.
 */
package com.elvevel.android.ui.main.fragment.free

import android.animation.TimeInterpolator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elvevel.android.R
import com.elvevel.android.base.BaseFragment
import com.elvevel.android.data.model.response.Movie
import com.elvevel.android.databinding.ActivityMainBinding
import com.elvevel.android.databinding.FragmentFreeMovieBinding
import com.elvevel.android.ui.adapter.MovieAdapter
import com.elvevel.android.ui.main.MainActivity
import com.elvevel.android.ui.viewholder.common.NoDataViewHolder
import com.elvevel.android.util.SpacesItemDecoration
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class FreeMovieFragment : BaseFragment<FragmentFreeMovieBinding, FreeMovieViewModel>(), KodeinAware {

    /**
     * Gates scroll paging: one page is requested only while this is true, and the request clears
     * it.
     */
    internal var loading: Boolean = true
    private var pastVisibleItems: Int = -1
    private var visibleItemCount: Int = -1
    private var totalItemCount: Int = -1
    /**
     * Makes the hide animation start only once per scroll run; the delayed idle callback clears
     * it.
     */
    private var isHaveScroll = false
    internal var mAdapter: MovieAdapter? = null
    private var mStaggeredGridLayoutManager: StaggeredGridLayoutManager? = null
    /**
     * Runs the delayed ad-bar restore on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The adapter holds this same list, so each change here must be followed by a notify call on
     * mAdapter.
     */
    internal val mItems = ArrayList<Movie>()

    /**
     * Grows by 12 per scroll-triggered page (0, 12, 24, ...); refresh and queryAction set it back
     * to 0.
     */
    internal var mOffset = 0

    private val mFactory by instance<FreeMovieViewModelFactory>()

    override fun getViewModel(): Class<FreeMovieViewModel> {
        return FreeMovieViewModel::class.java
    }

    override fun getViewModelProviderFactory(): ViewModelProvider.NewInstanceFactory {
        return mFactory
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.let {
            ContextCompat.registerReceiver(it, freeMovieBroadcastReceiver, IntentFilter("FREE_MOVIE_AUTH"),
                    ContextCompat.RECEIVER_NOT_EXPORTED)
        }
        initRecyclerView()

        mViewBinding.swipeFreeMovie.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Clearing loading here keeps scroll paging off until loading is set true again.
                loading = false
                mOffset = 0
                mViewModel.getMovies(token, mOffset, false)
            }
        })
    }

    private fun initRecyclerView() {
        // Both casts require the host to be MainActivity, otherwise a ClassCastException is
        // thrown.
        val appActivity = (context as MainActivity)
        val binding: ActivityMainBinding = (context as MainActivity).mViewBinding
        mAdapter = MovieAdapter(requireContext(), mResources, mItems, mAdapterListener, isSignIn,
                object : NoDataViewHolder.NoDataViewHolderListener {
                    override fun onTryAgain() {
                        showLoading()
                        mViewModel.getMovies(token, mOffset, false)
                        if (activity != null && activity is MainActivity) {
                            (activity as MainActivity).mViewModel.getAdvertises()
                        }
                    }
                })
        // The layout manager must be set before the scroll listener runs, because onScrolled
        // dereferences it with !!.
        mStaggeredGridLayoutManager = StaggeredGridLayoutManager(mSpanCount, StaggeredGridLayoutManager.VERTICAL)
        mViewBinding.rvFreeMovie.setLayoutManager(mStaggeredGridLayoutManager)
        mViewBinding.rvFreeMovie.addItemDecoration(SpacesItemDecoration(spacingSize))
        mViewBinding.rvFreeMovie.setAdapter(mAdapter)
        mViewBinding.rvFreeMovie.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Each idle state posts its own restore 500 ms later, so several quick stops queue
                // several restores.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Bring the ads bar back shortly after scrolling stops
                    handler.postDelayed({
                        isHaveScroll = false
                        appActivity.autoScroller?.setAutoScroll(true)
                        // Translating back to 0 undoes the slide-out done in onScrolled.
                        binding.frameAds?.animate()?.translationY(0f)?.setInterpolator(DecelerateInterpolator(3F) as TimeInterpolator?)?.start()
                    }, 500)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls (dy > 0) can hide the ads or trigger paging.
                if (dy > 0) {
                    visibleItemCount = mStaggeredGridLayoutManager?.childCount!!
                    totalItemCount = mStaggeredGridLayoutManager?.itemCount!!
                    val firstVisibleItems: IntArray? =
                            this@FreeMovieFragment.mStaggeredGridLayoutManager?.findFirstVisibleItemPositions(null)
                    if (firstVisibleItems != null && firstVisibleItems.isNotEmpty()) {
                        pastVisibleItems = firstVisibleItems[0]
                        if (firstVisibleItems[0] <= pastVisibleItems) {
                            if (!isHaveScroll) {
                                // Slide the ads bar out while scrolling down
                                isHaveScroll = true
                                appActivity.autoScroller?.setAutoScroll(false)
                                // Moving the ad frame down by its own height slides it out of
                                // view.
                                binding.frameAds?.animate()?.translationY(binding.frameAds.height.toFloat())?.setInterpolator(AccelerateInterpolator(3F) as TimeInterpolator?)?.start()
                            }
                        }
                    }
                    if (loading)
                        // Example: with 6 visible children, first visible position 30 and 36
                        // items, 6 + 30 >= 36, so the next page is requested.
                        if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                            // Append a loading placeholder and request the next page
                            loading = false
                            mOffset += 12
                            // The LOADING placeholder is appended at the end so the adapter can
                            // show a row while the page loads.
                            mItems.add(Movie(type = "LOADING", isHaveAds = (context as MainActivity).isHaveAds))
                            mAdapter?.notifyItemInserted(mItems.size - 1)
                            // Scroll paging passes true here, while refresh, retry and queryAction
                            // pass false.
                            mViewModel.getMovies(token, mOffset, true)
                        }
                }
            }
        })
    }

    override fun getFragmentView(): Int {
        return R.layout.fragment_free_movie
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onActivityCreated, using the activity at the time of
        // destruction.
        activity?.unregisterReceiver(freeMovieBroadcastReceiver)
    }

    /**
     * Reloads from the first page, resetting the offset.
     */
    internal fun queryAction() {
        mOffset = 0
        mViewModel.getMovies(token, mOffset, false)
    }

    /**
     * The adapter gets this listener at construction, so any tap on an item routes here.
     */
    private val mAdapterListener = object : MovieAdapter.MovieAdapterListener {
        override fun onItemClick(item: Movie, position: Int) {
            // Signed-out users go through authentication first, and the result comes back through
            // freeMovieBroadcastReceiver.
            if (isSignIn)
                mViewModel.getMovie(item, position)
            else
                mMovieListenerUtil.authenticate(context, "FREE_MOVIE_AUTH", item, position)
        }
    }

    private val freeMovieBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "FREE_MOVIE_AUTH" -> {
                    // Once the auth broadcast arrives, the movie is loaded from mItem and
                    // mPosition the same way a signed-in tap would load it.
                    mViewModel.getMovie(mItem, mPosition)
                }
            }
        }
    }
}
