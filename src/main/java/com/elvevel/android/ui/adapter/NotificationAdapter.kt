/*
 * Drives a RecyclerView of notifications in which each item's type string chooses the row. The row
 * can be a notification, a loading row, or one of three empty-state rows for no data, timeout or
 * no internet. Mapping, inflating and binding follow the same steps as the movie list, with
 * notification-specific empty-state image and text.
 */
package com.elvevel.android.ui.adapter

import android.content.res.Resources
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvevel.android.R
import com.elvevel.android.data.model.response.Notification
import com.elvevel.android.ui.viewholder.common.LoadingViewHolder
import com.elvevel.android.ui.viewholder.common.NoDataViewHolder
import com.elvevel.android.ui.viewholder.notification.NotificationViewHolder
import com.elvevel.android.util.view.createLayoutViewHolder

class NotificationAdapter(
    private val resources: Resources?,
    private val items: ArrayList<Notification>,
    private val isSignIn: Boolean,
    private val retryListener: NoDataViewHolder.NoDataViewHolderListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val DATA = 1
        private const val NO_DATA = 2
        private const val LOADING = 3
        private const val NO_INTERNET = 4
        private const val CONNECT_TIME_OUT = 5
    }

    /**
     * Unlisted type strings fall back to DATA, so ordinary notifications need no type marker.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].type) {
            "NO_DATA" -> NO_DATA
            "TRY_AGAIN" -> CONNECT_TIME_OUT
            "NO_INTERNET_CONNECTION" -> NO_INTERNET
            "LOADING" -> LOADING
            else -> DATA
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            DATA ->
                NotificationViewHolder(
                    createLayoutViewHolder(
                        R.layout.item_notification_layout, parent
                    )
                )
            // The three empty states share one layout. Any other view type, which here means
            // LOADING, gets the loading layout below.
            NO_DATA, NO_INTERNET, CONNECT_TIME_OUT ->
                NoDataViewHolder(createLayoutViewHolder(R.layout.item_no_data_layout, parent))
            else -> LoadingViewHolder(createLayoutViewHolder(R.layout.item_loading_layout, parent))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The timeout image and text are the defaults, kept for TRY_AGAIN and any other type. Only
        // NoDataViewHolder uses them.
        var image = R.drawable.ic_connect_time_out
        var description = resources?.getString(R.string.nd_connect_time_out)
        when (items[position].type) {
            "NO_DATA" -> {
                image = R.drawable.ic_no_notification
                description = resources?.getString(R.string.nd_no_notification)
            }
            "NO_INTERNET_CONNECTION" -> {
                image = R.drawable.ic_no_internet
                description = resources?.getString(R.string.nd_no_internet)
            }
        }
        // Notification rows receive the whole list rather than one item. LoadingViewHolder has no
        // branch, so loading rows are not bound at all.
        when (holder) {
            is NotificationViewHolder -> holder.onBind(resources, items)

            is NoDataViewHolder ->
                holder.onBind(
                    resources, items[position].type, image, description,
                    isSignIn, retryListener
                )
        }
    }
}
