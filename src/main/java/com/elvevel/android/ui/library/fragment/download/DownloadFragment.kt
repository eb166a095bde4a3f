/*
 * Shows movies in a staggered grid and keeps each tile in step with download events. The fragment
 * builds a MovieAdapter over mItems, asks the view model to load movies on start and on
 * swipe-to-refresh, and hands the same list, adapter and view model to a DownloadSetting helper.
 * Adapter clicks and received broadcasts are both forwarded to that helper rather than handled
 * here. The receiver is registered through the view model once the activity exists and is
 * unregistered from the activity in onDestroy.
 */
package com.elvevel.android.ui.library.fragment.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.elvevel.android.R
import com.elvevel.android.base.BaseFragment
import com.elvevel.android.data.model.response.Movie
import com.elvevel.android.databinding.FragmentLibraryBinding
import com.elvevel.android.ui.adapter.MovieAdapter
import com.elvevel.android.util.SpacesItemDecoration
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class DownloadFragment : BaseFragment<FragmentLibraryBinding, DownloadViewModel>(), KodeinAware {

    private val TAG = "DownloadFragment"
    private val mFactory: DownloadViewModelFactory by instance()
    internal var mAdapter: MovieAdapter? = null
    private var mStaggeredGridLayoutManager: StaggeredGridLayoutManager? = null
    /**
     * The same list object goes to the adapter and to DownloadSetting, so it is a val and must not
     * be replaced by a new list.
     */
    internal val mItems: ArrayList<Movie> = ArrayList()

    /**
     * Created with the fragment, but it receives its context, list, adapter and view model only
     * later through init in onActivityCreated.
     */
    private val mDownloadSetting = DownloadSetting(this)

    override fun getViewModel() = DownloadViewModel::class.java

    override fun getViewModelProviderFactory(): ViewModelProvider.NewInstanceFactory = mFactory

    override fun getFragmentView() = R.layout.fragment_library

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mViewModel.registerBroadCast(mBroadcastReceiver)
        initRecyclerView()
        mViewModel.getAllMovies()
        mViewBinding.swipeLibrary
            .setOnRefreshListener {
                mViewModel.getAllMovies()
            }
        // Must run after initRecyclerView, otherwise mAdapter is still null when it is handed to
        // DownloadSetting.
        mDownloadSetting.init(context, mItems, mResources, mAdapter, mViewModel)
    }

    private fun initRecyclerView() {
        mAdapter = MovieAdapter(
            requireContext(),
            mResources,
            mItems,
            mAdapterListener,
            isSignIn,
            null
        )
        // Orientation 1 is vertical, so mSpanCount sets the number of columns and the grid scrolls
        // up and down.
        mStaggeredGridLayoutManager = StaggeredGridLayoutManager(mSpanCount, 1)
        mViewBinding.rvLibrary.apply {
            layoutManager = mStaggeredGridLayoutManager
            addItemDecoration(SpacesItemDecoration(spacingSize))
            adapter = mAdapter
            adapter?.notifyDataSetChanged()
        }
    }

    /*     DownLoad Listener   */
    private val mAdapterListener =
        object : MovieAdapter.MovieAdapterListener {
            override fun onItemClick(item: Movie, position: Int) {
                // The fragment's context is nullable here, and that possibly null value is passed
                // on unchanged.
                mDownloadSetting.openPlayer(context, item)
            }

            override fun onItemLongClick(item: Movie, position: Int) {
                // A long press does not remove anything directly; it asks DownloadSetting to show
                // a confirmation dialog first.
                mDownloadSetting.showDialogConfirmDeleteOrCancel(item)
            }

            override fun onWaitingDownloadClick(item: Movie, position: Int) {
                super.onWaitingDownloadClick(item, position)
            }

            override fun onResumeDownloadClick(item: Movie, position: Int) {
                // Each download control passes both the movie and its adapter position, so the
                // helper can update the row in place.
                mDownloadSetting.setResumeVideoDownload(item, position)
            }

            override fun onPauseDownloadClick(item: Movie, position: Int) {
                mDownloadSetting.setPauseVideoDownload(item, position)
            }

            override fun onRetryDownloadClick(item: Movie, position: Int) {
                mDownloadSetting.setRetryVideoDownload(item, position)
            }
        }

    private val mBroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val action = intent?.action
                // The action string selects the DownloadSetting update, which receives the whole
                // intent; a null or unlisted action matches no branch and is ignored.
                when (action) {
                    "EXO_ACTION_MOVIE_DOWNLOAD_COMPLETED" -> mDownloadSetting.updateUIToDownloadCompleted(
                        intent
                    )
                    "EXO_ACTION_MOVIE_CANCEL_DOWNLOAD" -> mDownloadSetting.updateUIToDownloadCanceled(
                        intent
                    )
                    "EXO_ACTION_MOVIE_DOWNLOAD_FAILED" -> mDownloadSetting.updateUIToDownloadFailed(
                        intent
                    )
                    "EXO_ACTION_MOVIE_WAITING_DOWNLOAD" -> mDownloadSetting.updateUIToDownloadWaiting(
                        intent
                    )
                    "EXO_ACTION_MOVIE_REMOVE_DOWNLOAD" -> mDownloadSetting.updateUIToDownloadRemoved(
                        intent
                    )
                    "EXO_ACTION_MOVIE_DOWNLOADING" -> mDownloadSetting.updateUIToDownloadProgress(intent)
                    "EXO_ACTION_MOVIE_PAUSE_DOWNLOAD" -> mDownloadSetting.updateUIToDownloadPaused(
                        intent
                    )
                }
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Nothing is unregistered if the fragment is no longer attached to an activity. The
            // catch covers the case where unregisterReceiver throws for a receiver not registered
            // on that context.
            activity?.unregisterReceiver(mBroadcastReceiver)
        } catch (e: IllegalArgumentException) {
            // receiver was not registered
        }
    }

}
