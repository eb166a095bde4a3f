/*
 * Binds one payment-method row: it loads the logo, shows either a price or an "available soon"
 * text depending on status, and sends taps to the adapter's listener with the entry and its
 * position.
 */
package com.elvevel.android.ui.viewholder.payment

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvevel.android.R
import com.elvevel.android.data.model.response.Payment
import com.elvevel.android.ui.adapter.PaymentAdapter
import com.elvevel.android.util.view.setOnSingleClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class PaymentViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

  private val ivPaymentLogo = itemView.findViewById<ImageView>(R.id.ivPaymentLogo)
  private val tvPaymentPrice = itemView.findViewById<TextView>(R.id.tvPaymentPrice)

  internal fun onBind(resources: Resources?, items: ArrayList<Payment>, listener: PaymentAdapter.PaymentAdapterListener) {

    val data = items[adapterPosition]

    // logoUrl is appended to the media host (elvevel.media.url), so it must be a relative path. The placeholder colour
    // shows while loading and on failure.
    Glide.with(ivPaymentLogo)
        .load(System.getProperty("elvevel.media.url", "https://playback.vendor.example/") + data.logoUrl)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .placeholder(R.color.colorPlaceholder)
        .error(R.color.colorPlaceholder)
        .into(ivPaymentLogo)

    // Only the exact status "active" shows a price, at the larger size with a dollar prefix, so
    // price 5 shows "$5". Any other status, including null, gets the smaller size and the
    // unavailable text. COMPLEX_UNIT_PX is used because getDimension already returns pixels.
    if (data.status == "active") {
      resources?.let { tvPaymentPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getDimension(R.dimen.text_30sp)) }
      tvPaymentPrice.text = "\$" + data.price
    } else {
      resources?.let { tvPaymentPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getDimension(R.dimen.text_26sp)) }
      // With null resources the text becomes null and the size keeps whatever the previous bind
      // set.
      tvPaymentPrice.text = resources?.getString(R.string.payment_available_soon)
    }

    // adapterPosition is read when the tap happens, not when the row is bound.
    itemView.setOnSingleClickListener(View.OnClickListener  {
      listener.onItemClick(data, adapterPosition)
    })

  }

}
