/*
 * Binds one notification row: it fills the title, the description and a formatted creation time
 * from the list entry at the holder's adapter position. Tapping the row opens the detail screen,
 * which receives that entry under the "NOTIFICATION_ITEM" extra.
 */
package com.elvevel.android.ui.viewholder.notification

import android.content.Intent
import android.content.res.Resources
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvevel.android.R
import com.elvevel.android.data.model.response.Notification
import com.elvevel.android.ui.notification.detail.NotificationDetailActivity
import com.elvevel.android.util.view.convertDateTime
import com.elvevel.android.util.view.setOnSingleClickListener

class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  private val tvNotificationTitle = itemView.findViewById<TextView>(R.id.tvNotificationTitle)
  private val tvNotificationDescription = itemView.findViewById<TextView>(R.id.tvNotificationDescription)
  private val tvNotificationTime = itemView.findViewById<TextView>(R.id.tvNotificationTime)



  internal fun onBind(resource: Resources?, items: ArrayList<Notification>) {

    // The position is read at bind time, so items must be the same list the adapter is showing.
    val data = items[adapterPosition]

    tvNotificationTitle.text = data.title

    tvNotificationDescription.text = data.description

    tvNotificationTime.text = convertDateTime(resource, data.createdAt)


    // The handler captures this bind's entry, so a recycled holder opens whatever it was last
    // bound to.
    itemView.setOnSingleClickListener(object : View.OnClickListener {
      override fun onClick(view: View?) {
        itemView.context.startActivity(
          Intent(itemView.context, NotificationDetailActivity::class.java)
            .putExtra("NOTIFICATION_ITEM", data)
        )

      }
    })

  }


}
