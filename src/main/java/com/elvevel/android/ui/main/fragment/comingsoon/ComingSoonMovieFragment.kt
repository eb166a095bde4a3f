/*
 * Shows a paged, staggered-grid list of movies. It loads more as the user scrolls down, and
 * reloads from offset zero on pull-to-refresh or queryAction. Scrolling down slides the host
 * activity's ad banner away and pauses its auto-scroller, and both come back half a second after
 * scrolling stops. Tapping a movie fetches it when signed in; otherwise it calls authenticate with
 * "COMING_SOON_MOVIE_AUTH", and the receiver registered for that action fetches it later. The host
 * must be MainActivity, since the list setup casts the context to it.
 */
package com.elvevel.android.ui.main.fragment.comingsoon

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.elvevel.android.R
import com.elvevel.android.base.BaseFragment
import com.elvevel.android.data.model.response.Movie
import com.elvevel.android.databinding.ActivityMainBinding
import com.elvevel.android.databinding.FragmentComingSoonMovieBinding
import com.elvevel.android.ui.adapter.MovieAdapter
import com.elvevel.android.ui.main.MainActivity
import com.elvevel.android.ui.viewholder.common.NoDataViewHolder
import com.elvevel.android.util.SpacesItemDecoration
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class ComingSoonMovieFragment : BaseFragment<FragmentComingSoonMovieBinding, ComingSoonMovieViewModel>(), KodeinAware {

    /**
     * Returned by getViewModelProviderFactory to build the view model.
     */
    private val mFactory: ComingSoonMovieViewModelFactory by instance()
    /**
     * Paging offset passed to getMovies: set to 0 on refresh and queryAction, and raised by 12 for
     * each load-more.
     */
    var mOffset: Int = 0
    /**
     * The same list is handed to MovieAdapter, so rows added here, such as the "LOADING"
     * placeholder, show up once the adapter is notified.
     */
    internal val mItems: ArrayList<Movie> = ArrayList()
    internal var mAdapter: MovieAdapter? = null
    var mStaggeredGridLayoutManager: StaggeredGridLayoutManager? = null
    /**
     * Starts true. The scroll listener loads a page only while this is set and clears it when it
     * does; refresh also clears it, so further pages wait until it is set true again.
     */
    internal var loading: Boolean = true
    /**
     * True while the banner is slid out, so the hide animation starts only once per scroll.
     */
    var isHaveScroll: Boolean = false
    /**
     * These three hold values from the latest downward scroll and stay at -1 until the first one.
     */
    var pastVisibleItems: Int = -1
    var visibleItemCount: Int = -1
    var totalItemCount: Int = -1
    /**
     * Runs the delayed banner restore on the main thread.
     */
    val handler = Handler(Looper.getMainLooper())

    override fun getViewModel(): Class<ComingSoonMovieViewModel> =
        ComingSoonMovieViewModel::class.java

    override fun getFragmentView(): Int =
        R.layout.fragment_coming_soon_movie

    override fun getViewModelProviderFactory(): ViewModelProvider.NewInstanceFactory =
        mFactory

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.let {
            // RECEIVER_NOT_EXPORTED means broadcasts from other apps do not reach this receiver.
            // Nothing is registered when activity is null.
            ContextCompat.registerReceiver(
                it,
                comingSoonMovieBroadcastReceiver,
                IntentFilter("COMING_SOON_MOVIE_AUTH"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }

        initRecyclerView()

        // Pull-to-refresh reloads from offset 0, passing false where load-more passes true.
        mViewBinding.swipeComingSoon.setOnRefreshListener {
            loading = false
            mOffset = 0
            mViewModel.getMovies(token, mOffset, false)
        }
    }

    private fun initRecyclerView() {
        // Throws ClassCastException if the host is not MainActivity.
        val activity: MainActivity = context as MainActivity
        val activityBinding: ActivityMainBinding = activity.mViewBinding
        mAdapter = MovieAdapter(
            requireContext(),
            mResources,
            mItems,
            mAdapterListener,
            isSignIn,
            object : NoDataViewHolder.NoDataViewHolderListener {
                // The no-data row's retry reloads the current offset, and also reloads ads when
                // the host is MainActivity.
                override fun onTryAgain() {
                    showLoading()
                    mViewModel.getMovies(token, mOffset, false)
                    val fragmentActivity = this@ComingSoonMovieFragment.activity
                    if (fragmentActivity != null && fragmentActivity is MainActivity) {
                        fragmentActivity.mViewModel.getAdvertises()
                    }
                }
            })
        mStaggeredGridLayoutManager =
            StaggeredGridLayoutManager(mSpanCount, StaggeredGridLayoutManager.VERTICAL)
        mViewBinding.rvComingSoon.layoutManager = mStaggeredGridLayoutManager
        mViewBinding.rvComingSoon.addItemDecoration(SpacesItemDecoration(spacingSize))
        mViewBinding.rvComingSoon.adapter = mAdapter
        mViewBinding.rvComingSoon.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Every idle event posts another restore 500 ms later; none is ever cancelled.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Bring the ad banner back once scrolling has settled
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            isHaveScroll = false
                            activity.autoScroller?.setAutoScroll(true)
                            activityBinding.frameAds?.animate()?.translationY(0F)
                                ?.setInterpolator(DecelerateInterpolator(3F))?.start()
                        }
                    }, 500)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Upward scrolls and dy of zero are ignored, so only downward movement can hide
                // the banner or trigger paging.
                if (dy <= 0) {
                    return
                }

                // Check for scroll down
                visibleItemCount = mStaggeredGridLayoutManager?.childCount!!
                totalItemCount = mStaggeredGridLayoutManager?.itemCount!!

                // Passing null lets the layout manager allocate the array, one entry per span.
                // Only the first span's position is used.
                val firstVisibleItems: IntArray? =
                    mStaggeredGridLayoutManager?.findFirstVisibleItemPositions(null)
                if (firstVisibleItems != null && firstVisibleItems.isNotEmpty()) {
                    pastVisibleItems = firstVisibleItems[0]
                    if (firstVisibleItems[0] <= pastVisibleItems) {
                        if (!isHaveScroll) {
                            // Slide the ad banner out while the list is scrolling
                            isHaveScroll = true
                            activity.autoScroller?.setAutoScroll(false)
                            activityBinding.frameAds?.animate()?.translationY(
                                activityBinding.frameAds.height.toFloat()
                            )?.setInterpolator(AccelerateInterpolator(3F))?.start()
                        }
                    }
                }
                if (loading) {
                    // Example: 6 children visible, first visible at 6, and 12 items in total gives
                    // 12 >= 12. The offset goes from 0 to 12 and a placeholder is added at index
                    // 12.
                    if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                        loading = false
                        mOffset += 12
                        mItems.add(
                            Movie(
                                type = "LOADING",
                                isHaveAds = (context as MainActivity).isHaveAds
                            )
                        )
                        // Notifying only the new position animates in the placeholder without
                        // rebinding existing rows.
                        mAdapter?.notifyItemInserted(mItems.size - 1)
                        mViewModel.getMovies(token, mOffset, true)
                    }
                }
            }
        })
    }

    private val mAdapterListener = object : MovieAdapter.MovieAdapterListener {
        override fun onItemClick(item: Movie, position: Int) {
            // Signed-out taps are deferred. The fetch happens only when the auth broadcast arrives
            // in the receiver below.
            if (isSignIn) {
                mViewModel.getMovie(item, position)
            } else {
                mMovieListenerUtil.authenticate(
                    context,
                    "COMING_SOON_MOVIE_AUTH",
                    item,
                    position
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters through the activity that was current in onActivityCreated.
        activity?.unregisterReceiver(comingSoonMovieBroadcastReceiver)
    }

    /**
     * Reloads the first page without touching loading or showing a loading state.
     */
    internal fun queryAction() {
        mOffset = 0
        mViewModel.getMovies(token, mOffset, false)
    }

    private val comingSoonMovieBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only the auth action is handled. The fetch uses mItem and mPosition rather than
            // anything carried in the intent.
            when (intent?.action) {
                "COMING_SOON_MOVIE_AUTH" -> {
                    mViewModel.getMovie(mItem, mPosition)
                }
            }
        }
    }
}
