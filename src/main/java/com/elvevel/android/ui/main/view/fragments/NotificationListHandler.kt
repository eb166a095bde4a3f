/*
 * Handles one response for the notification list and rebuilds the fragment's list from it. A
 * successful response refills notificationList from the page data, puts a new NotificationAdapter
 * on the RecyclerView, shows either the list or the empty layout, and then copies the items into
 * the adapter. A failed response shows the error layout with a retry button. After either outcome
 * the handler removes the fragment's observers from notificationListResponse, so it handles one
 * response for each registration.
 */
package com.elvevel.android.ui.main.view.fragments

import android.graphics.Typeface
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvevel.android.R
import com.elvevel.android.data.model.ModelNotification
import com.elvevel.android.data.model.Notification
import com.elvevel.android.ui.main.adapter.NotificationAdapter
import kotlin.jvm.internal.Lambda
import retrofit2.Response

class NotificationListHandler(private val fragment: FragmentNotification) : Lambda<Unit>(1), Function1<Response<ModelNotification>, Unit> {
    override fun invoke(response: Response<ModelNotification>) {
        if (response.isSuccessful) {
            fragment.binding.swipeRefreshLayout.isRefreshing = false
            val body = response.body()
            val data = body?.data.orEmpty()
            // The server total is kept on the fragment, and it falls back to 0 when there is no
            // body.
            fragment.totalItems = body?.total ?: 0
            fragment.notificationList.clear()
            // A null body or data is treated as an empty page.
            if (data.size > 0) {
                data.forEach { item ->
                    fragment.notificationList.add(Notification(item.id, item.title, item.description, item.imageUrl, item.pushedAt))
                }
            }
            // Every successful response replaces the adapter with a new one, so items from earlier
            // pages are not carried over. An exception during setup is logged under the tag Err
            // only when it has a message, and the visibility and item steps below still run.
            try {
                fragment.adapterNotificationList = NotificationAdapter(fragment, fragment.requireContext())
                fragment.binding.recyclerView.layoutManager = LinearLayoutManager(fragment.context)
                fragment.binding.recyclerView.adapter = fragment.adapterNotificationList
                fragment.adapterNotificationList.notifyDataSetChanged()
                fragment.binding.nestedScrollView.setOnScrollChangeListener(ScrollRefreshListener(fragment))
            } catch (ex: Exception) {
                ex.localizedMessage?.let { Log.e("Err", it) }
            }
            if (data.size > 0) {
                fragment.binding.nestedScrollView.visibility = View.VISIBLE
                fragment.binding.layoutEmpty.visibility = View.GONE
                fragment.binding.layoutError.visibility = View.GONE
            } else {
                fragment.binding.nestedScrollView.visibility = View.GONE
                fragment.binding.layoutEmpty.visibility = View.VISIBLE
                fragment.binding.layoutError.visibility = View.GONE
            }
            // Items are copied in only after the adapter, layout manager and visibility are set.
            // An empty page adds nothing, and the empty layout stays visible.
            fragment.adapterNotificationList.apply {
                this.items.addAll(fragment.notificationList)
                this.notifyDataSetChanged()
            }
        } else {
            // On failure the loading layout is hidden and the error layout shows the generic
            // message and image. Each failure gives the retry button a new
            // NotificationRetryListener.
            fragment.binding.swipeRefreshLayout.isRefreshing = false
            fragment.binding.layoutError.visibility = View.VISIBLE
            fragment.binding.nestedScrollView.visibility = View.GONE
            fragment.binding.textErrorTitle.visibility = View.VISIBLE
            fragment.binding.textErrorMessage.typeface = Typeface.DEFAULT
            fragment.binding.textErrorMessage.setText(R.string.dialog_something_went_wrong_message)
            fragment.binding.imageError.setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_something_wrong))
            fragment.binding.layoutLoading.root.visibility = View.GONE
            fragment.binding.btnRetry.setOnClickListener(NotificationRetryListener(fragment))
        }
        fragment.viewModel.notificationListResponse.removeObservers(fragment)
    }
}
