/*
 * Shows new movies in a staggered grid that loads more pages as the user scrolls. On creation it
 * registers an auth receiver, builds the list and requests a first page of 13. Scrolling down near
 * the end appends a LOADING row and requests 12 more. Pull-to-refresh resets the offsets and
 * reloads. Downward scrolls slide the activity's ad banner away, and it returns 500 ms after
 * scrolling stops. Clicks fetch the movie directly when signed in; otherwise they start
 * authentication, and the receiver registered for "NEW_MOVIE_AUTH" then calls getMovie with the
 * base fragment's mItem and mPosition.
 */
package com.elvevel.android.ui.main.fragment.new_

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
import com.elvevel.android.R
import com.elvevel.android.base.BaseFragment
import com.elvevel.android.data.model.response.Movie
import com.elvevel.android.databinding.FragmentNewMovieBinding
import com.elvevel.android.ui.adapter.MovieAdapter
import com.elvevel.android.ui.main.MainActivity
import com.elvevel.android.ui.viewholder.common.NoDataViewHolder
import com.elvevel.android.util.SpacesItemDecoration
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class NewMovieFragment : BaseFragment<FragmentNewMovieBinding, NewMovieViewModel>(), KodeinAware {

    override fun getViewModel(): Class<NewMovieViewModel> = NewMovieViewModel::class.java
    override fun getFragmentView(): Int = R.layout.fragment_new_movie
    override fun getViewModelProviderFactory(): ViewModelProvider.NewInstanceFactory = mFactory

    private val mFactory: NewMovieViewModelFactory by instance()

    internal var mAdapter: MovieAdapter? = null
    internal var mOffset: Int = 0
    internal val mItems = ArrayList<Movie>()
    var mStaggeredGridLayoutManager: StaggeredGridLayoutManager? = null
    /**
     * The scroll listener requests the next page only while this is true, and clears it before
     * requesting, so reaching the end sends one request rather than one per scroll event. Refresh
     * also clears it.
     */
    internal var loading = true
    var pastVisibleItems: Int = -1
    var visibleItemCount: Int = -1
    var totalItemCount: Int = -1
    /**
     * This is set when the banner is hidden, so the hide animation starts once per scroll gesture.
     * The delayed idle callback resets it.
     */
    var isHaveScroll: Boolean = false
    private val handler = Handler(Looper.getMainLooper())

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The receiver is not exported, so only broadcasts sent from inside the app reach it. It
        // is paired with unregisterReceiver in onDestroy.
        activity?.let {
            ContextCompat.registerReceiver(
                it, this.newMovieBroadcastReceiver, IntentFilter("NEW_MOVIE_AUTH"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
        initRecyclerView()
        mViewModel.getMovies(token, 13, mOffset, false)

        mViewBinding.swipeNewMovie.setOnRefreshListener {
            // Refresh restarts from the first page by zeroing both the list offset and the view
            // model's advertisement offset. Clearing loading keeps the scroll listener from
            // requesting a next page at the same time.
            loading = false
            mOffset = 0
            mViewModel.mAdvertisementOffset = 0
            mViewModel.getMovies(token, 13, mOffset, false)
        }
    }

    private fun initRecyclerView() {
        // This requires MainActivity as the host; any other host throws ClassCastException here.
        val activity = context as MainActivity
        val binding = activity.mViewBinding
        mAdapter = MovieAdapter(
            requireContext(), mResources, mItems,
            mAdapterListener, isSignIn,
            object : NoDataViewHolder.NoDataViewHolderListener {
                // The retry from the no-data row reloads the page at the current offset and also
                // asks the activity to reload its advertisements.
                override fun onTryAgain() {
                    showLoading()
                    mViewModel.getMovies(token, 13, mOffset, false)
                    val activity = getActivity() as? MainActivity
                    activity?.mViewModel?.getAdvertises()
                }
            }
        )
        mStaggeredGridLayoutManager = StaggeredGridLayoutManager(mSpanCount, StaggeredGridLayoutManager.VERTICAL)
        mViewBinding.rvNewMovie.layoutManager = mStaggeredGridLayoutManager
        mViewBinding.rvNewMovie.addItemDecoration(SpacesItemDecoration(spacingSize))
        mViewBinding.rvNewMovie.adapter = mAdapter
        mViewBinding.rvNewMovie.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls (dy > 0) run the banner and paging logic.
                if (dy > 0) {
                    visibleItemCount = mStaggeredGridLayoutManager?.childCount!!
                    totalItemCount = mStaggeredGridLayoutManager?.itemCount!!
                    // With a null argument, the layout manager returns a new array with one
                    // first-visible position per span. Index 0 belongs to the first span.
                    val pastVisibleItemsList = mStaggeredGridLayoutManager?.findFirstVisibleItemPositions(null)
                    if (pastVisibleItemsList != null && pastVisibleItemsList.isNotEmpty()) {
                        pastVisibleItems = pastVisibleItemsList[0]
                        // Slide the ad banner out of view while scrolling down
                        if (pastVisibleItemsList[0] <= pastVisibleItems && !isHaveScroll) {
                            this@NewMovieFragment.isHaveScroll = true
                            activity.autoScroller?.setAutoScroll(false)
                            binding.frameAds?.animate()
                                ?.translationY(binding.frameAds.height.toFloat())?.setInterpolator(AccelerateInterpolator(3.0f))?.start()
                        }
                    }

                    if (loading) {
                        // For example, 8 attached children, a first visible position of 20 and 28
                        // items give 8 + 20 = 28 >= 28, which triggers the next page.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            loading = false
                            // The LOADING placeholder row is appended before the request so the
                            // adapter can show it at the new last position. The request asks for
                            // 12 items and passes true, whereas the first load and refresh ask for
                            // 13 and pass false.
                            mItems.add(Movie(type = "LOADING", isHaveAds = (context as MainActivity).isHaveAds))
                            mAdapter?.notifyItemInserted(mItems.size - 1)

                            mViewModel.getMovies(token, 12, mOffset, true)
                        }
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Each idle state posts its own delayed callback on the main looper. The banner
                // therefore returns 500 ms after the scroll stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Bring the ad banner back shortly after scrolling stops
                    handler.postDelayed({
                        this@NewMovieFragment.isHaveScroll = false
                        activity.autoScroller?.setAutoScroll(true)
                        binding.frameAds?.animate()
                            ?.translationY(0f)?.setInterpolator(DecelerateInterpolator(3.0f))?.start()
                    }, 500)
                }
            }
        })
    }

    private val mAdapterListener = object : MovieAdapter.MovieAdapterListener {
        override fun onItemClick(item: Movie, position: Int) {
            // When not signed in, the action string passed to authenticate must match the
            // receiver's IntentFilter for the click to be completed later.
            if (isSignIn) mViewModel.getMovie(item, position) else
                this@NewMovieFragment.mMovieListenerUtil.authenticate(context, "NEW_MOVIE_AUTH", item, position)
        }
    }

    private val newMovieBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only the "NEW_MOVIE_AUTH" action is handled. The item and position come from the
            // fragment's fields, not from the intent.
            when (intent?.action) {
                "NEW_MOVIE_AUTH" -> this@NewMovieFragment.mViewModel.getMovie(
                    this@NewMovieFragment.mItem,
                    this@NewMovieFragment.mPosition
                )
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // This unregisters the receiver that was registered in onActivityCreated.
        activity?.unregisterReceiver(this.newMovieBroadcastReceiver)
    }
}
