/*
 * Shows a vertical list of notifications that is loaded in pages through NotificationViewModel,
 * which writes results straight into mItems, mAdapter and the two loading flags held here. The
 * first load and pull-to-refresh ask for offset 0 with getMore false, which replaces the list.
 * Scrolling down onto the last row appends a "LOADING" placeholder row and asks for the next
 * offset with getMore true. isLoading blocks overlapping load-more requests until the view model
 * clears it. isLoadingMore turns false once a page comes back empty, which stops paging until a
 * refresh sets it again.
 */
package com.elvevel.android.ui.notification

import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elvevel.android.R
import com.elvevel.android.base.BaseActivity
import com.elvevel.android.data.model.response.Notification
import com.elvevel.android.databinding.ActivityNotificationBinding
import com.elvevel.android.ui.adapter.NotificationAdapter
import com.elvevel.android.ui.viewholder.common.NoDataViewHolder

import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class NotificationActivity : BaseActivity<ActivityNotificationBinding, NotificationViewModel>(), KodeinAware {
    /**
     * Injected through Kodein and handed out as the view model factory, so the view model is bound
     * to this activity.
     */
    private val mFactory : NotificationViewModelFactory by instance()

    private var mLayoutManager: LinearLayoutManager? = null
    /**
     * Offset of the last requested page: 0 for the first load and for refresh, raised by 10 for
     * each load-more.
     */
    private var mOffset = 0

    override fun getViewModel(): Class<NotificationViewModel> = NotificationViewModel::class.java
    override fun getViewModelProviderFactory(): ViewModelProvider.NewInstanceFactory = mFactory
    override fun getLayoutView(): Int = R.layout.activity_notification
    override fun getToolbarView(): androidx.appcompat.widget.Toolbar = mViewBinding.notificationToolbar
    override fun getToolbarTitle(): String? = mResources?.getString(R.string.setting_notification)

    /**
     * Internal because NotificationViewModel reads and changes the list, adapter and flags
     * directly.
     */
    internal val mItems = ArrayList<Notification>()
    internal var mAdapter : NotificationAdapter? = null
    internal var isLoadingMore = true
    internal var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initRecyclerView()
        mViewModel.getNotification(mOffset, false)
        
        // Resetting the flags and the offset makes the reply replace the list from the first page,
        // dropping any appended pages.
        mViewBinding.swipeNotification.setOnRefreshListener {
            isLoading = false
            isLoadingMore = true
            mOffset = 0
            mViewModel.getNotification(mOffset, false)
        }
    }

    private fun initRecyclerView() {
        // Try again reloads in replace mode at the current offset, which is 0 unless a load-more
        // has already advanced it.
        mAdapter = NotificationAdapter(mResources, mItems,isSignIn, object : NoDataViewHolder.NoDataViewHolderListener {
            override fun onTryAgain() {
                showLoading()
                mViewModel.getNotification(mOffset, false)
            }
        })
        mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mViewBinding.rvNotification.layoutManager = mLayoutManager
        mViewBinding.rvNotification.adapter = mAdapter

        // Load the next page once the last item is visible while scrolling down
        mViewBinding.rvNotification.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) {
                    if (isLoadingMore) {
                        val lastIndex = (mItems.size - 1)
                        // Example: with 10 rows lastIndex is 9, and a request starts only when row
                        // 9 is the last visible one and no request is running.
                        if (lastIndex == mLayoutManager?.findLastVisibleItemPosition()) {
                            if (!isLoading) {
                                isLoading = true
                                isLoadingMore = true
                                // The offset goes 0, 10, 20 and so on, and the placeholder row is
                                // added before the request so the view model can swap it out.
                                mOffset += 10
                                mItems.add(Notification(type = "LOADING"))
                                mAdapter?.notifyItemInserted(mItems.size - 1)
                                mViewModel.getNotification(mOffset, true)
                            }
                        }
                    }
                }
            }
        })
    }

}
