/*
 * Applies the notification repository's replies to the activity's list, adapter and flags, which
 * it changes directly through the activity reference. A replace load clears the list and fills it
 * with the new rows, or with a single "NO_DATA" row when none arrive. A load-more reply takes the
 * trailing "LOADING" placeholder's slot with the new rows, or removes it and stops paging when the
 * page is empty. On errors, an empty list gets a "TRY_AGAIN" or "NO_INTERNET_CONNECTION" row,
 * while rows already shown are kept.
 */
package com.elvevel.android.ui.notification

import com.elvevel.android.base.BaseViewModel
import com.elvevel.android.data.model.response.APIError
import com.elvevel.android.data.model.response.Notification
import com.elvevel.android.data.model.response.NotificationResponse
import com.elvevel.android.data.network.ServiceResponseListener
import com.elvevel.android.data.repository.NotificationRepository
import com.elvevel.android.util.ConnectivityUtil
import com.elvevel.android.util.view.hide

class NotificationViewModel(private val activity: NotificationActivity, private val repository: NotificationRepository) : BaseViewModel() {
    /**
     * getMore goes to the repository and also chooses the cleanup in the error callbacks below.
     */
    internal fun getNotification(offset: Int, getMore: Boolean) {
        repository.getNotification(offset, getMore, object : ServiceResponseListener<NotificationResponse> {
            override fun onResponseSuccess(response: NotificationResponse) {
                activity.hideLoading()
                activity.mViewBinding.swipeNotification.isRefreshing = false
                activity.mViewBinding.shimmerNotification.hide()
                // Clearing first drops appended pages, the placeholder and any earlier state row
                // before the new data is shown.
                activity.mItems.clear()
                when {
                    response.data.isNotEmpty() -> activity.mItems.addAll(response.data)
                    else -> activity.mItems.add(Notification(type = "NO_DATA"))
                }
                activity.mAdapter?.notifyDataSetChanged()
                activity.isLoading = false
                // Lets scrolling page again after a refresh, even if an earlier empty page had
                // turned paging off.
                activity.isLoadingMore = true
            }

            override fun onMoreResponseSuccess(response: NotificationResponse) {
                activity.mViewBinding.swipeNotification.isRefreshing = false
                // The last item is the loading placeholder added before the request
                val lastIndex = (activity.mItems.size - 1)
                if(response.data.isNotEmpty()) {
                    activity.isLoadingMore = true
                    activity.mItems.removeAt(lastIndex)
                    activity.mAdapter?.notifyItemRemoved(lastIndex)
                    activity.mItems.addAll(response.data)
                    activity.mAdapter?.notifyItemRangeInserted(lastIndex, response.data.size)
                }else{
                    // An empty page turns off scroll paging until a refresh sets the flag again.
                    activity.isLoadingMore = false
                    activity.mItems.removeAt(lastIndex)
                    activity.mAdapter?.notifyItemRemoved(lastIndex)
                }
                activity.isLoading = false
            }

            override fun onApiError(apiError: APIError) {
                // API errors on a load-more request only remove the loading placeholder and keep
                // the rows already shown.
                if(!getMore){
                    initError()
                }else{
                    removeLoadingPlaceholder()
                }
            }

            // Both replace and load-more failures end in initError, which leaves the list alone
            // when rows are still shown.
            override fun onResponseError(errorMessage: String) {
                if(getMore){
                    removeLoadingPlaceholder()
                }
                initError()
            }

        })
    }

    private fun removeLoadingPlaceholder() {
        // The last item is the loading placeholder added before the load-more request
        val lastIndex = (activity.mItems.size - 1)
        // Guards against an empty list, where lastIndex is -1.
        if (lastIndex >= 0) {
            activity.mItems.removeAt(lastIndex)
            activity.mAdapter?.notifyItemRemoved(lastIndex)
        }
        activity.isLoading = false
    }

    private fun initError(){
        activity.hideLoading()
        activity.mViewBinding.swipeNotification.isRefreshing = false
        activity.mViewBinding.shimmerNotification.hide()
        // Only an empty list gets a state row, so a failed refresh keeps the rows already shown.
        if (activity.mItems.size == 0) {
            // Turns off scroll paging so the state row cannot start a load-more before a refresh
            // or retry.
            activity.isLoadingMore = false
            activity.mItems.clear()
            when {
                // The state row depends on connectivity: a connected device gets a retry row,
                // otherwise a no-connection row.
                ConnectivityUtil.isConnected(activity) -> {
                    activity.mItems.add(Notification(type = "TRY_AGAIN"))
                }
                else -> {
                    activity.mItems.add(Notification(type = "NO_INTERNET_CONNECTION"))
                }
            }
            activity.mAdapter?.notifyDataSetChanged()
        }
    }
}
