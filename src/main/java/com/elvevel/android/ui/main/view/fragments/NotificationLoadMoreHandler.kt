/*
 * Handles one load-more response for the notification list by adding the next page to the existing
 * adapter. The adapter's last item is removed first in both outcomes, and load-more is then
 * enabled again. On success the page's items are appended; on failure an error dialog is shown.
 * Observers on loadMoreResponse are removed afterwards, so one response is handled for each
 * registration.
 */
package com.elvevel.android.ui.main.view.fragments

import com.elvevel.android.R
import com.elvevel.android.data.model.ModelNotification
import com.elvevel.android.data.model.Notification
import com.elvevel.android.utils.InfoDialog
import kotlin.jvm.internal.Lambda
import retrofit2.Response

class NotificationLoadMoreHandler(private val fragment: FragmentNotification) : Lambda<Unit>(1), Function1<Response<ModelNotification>, Unit> {
    override fun invoke(response: Response<ModelNotification>) {
        // Drop the trailing loading item, whether the next page came or not
        fragment.adapterNotificationList.apply {
            this.items.takeIf { it.isNotEmpty() }?.apply {
                this.removeAt(this.size - 1)
                // After removeAt, the size equals the removed index: with 11 items, index 10 is
                // removed and notifyItemRemoved(10) is sent.
                notifyItemRemoved(this.size)
            }
        }
        if (response.isSuccessful) {
            val data = response.body()?.data.orEmpty()
            // notificationList is cleared first, so only this page's items are appended below. A
            // null body or data is treated as an empty page.
            fragment.notificationList.clear()
            if (data.size > 0) {
                for (item in data) {
                    fragment.notificationList.add(Notification(item.id, item.title, item.description, item.imageUrl, item.pushedAt))
                }
            }
            fragment.adapterNotificationList.apply {
                this.isLoadMoreEnabled = true
                if (this.items.size >= 0) {
                    // size is the position where the new page starts: with 10 existing items and a
                    // page of 5, the new items take positions 10 to 14.
                    val size = this.items.size
                    this.items.addAll(fragment.notificationList)
                    notifyItemRangeChanged(size, this.items.size)
                }
            }
        } else {
            // Allow the next load-more
            fragment.adapterNotificationList.isLoadMoreEnabled = true
            InfoDialog(
                fragment.requireContext(),
                fragment.getString(R.string.dialog_something_went_wrong_title),
                fragment.getString(R.string.dialog_something_went_wrong_message),
                fragment.getString(R.string.dialog_btn_okay)
            ).show()
        }
        fragment.viewModel.loadMoreResponse.removeObservers(fragment)
    }
}
