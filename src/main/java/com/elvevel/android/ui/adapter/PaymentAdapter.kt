/*
 * Renders a payment list in which each item's type string picks either a payment row, one of three
 * placeholder rows (no data, no internet, try again) or a loading row. getItemViewType turns the
 * type string into an int code, onCreateViewHolder inflates the layout for that code, and
 * onBindViewHolder works out a drawable and message for the row before handing data to its holder.
 * The three placeholder states share NoDataViewHolder and its layout. They differ only in the
 * drawable, message and type string bound to them.
 */
package com.elvevel.android.ui.adapter

import android.content.res.Resources
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elvevel.android.R
import com.elvevel.android.data.model.response.Payment
import com.elvevel.android.ui.viewholder.common.LoadingViewHolder
import com.elvevel.android.ui.viewholder.common.NoDataViewHolder
import com.elvevel.android.ui.viewholder.payment.PaymentViewHolder
import com.elvevel.android.util.view.createLayoutViewHolder

import java.util.ArrayList

class PaymentAdapter(
    private val isSignIn: Boolean,
    private val resources: Resources?,
    private val items: ArrayList<Payment>,
    private val listener: PaymentAdapterListener,
    private val retryListener: NoDataViewHolder.NoDataViewHolderListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * View-type codes produced by getItemViewType and read back by onCreateViewHolder; they only
     * need to be distinct from each other.
     */
    companion object {
        private const val DATA = 1
        private const val NO_DATA = 2
        private const val NO_INTERNET = 3
        private const val TRY_AGAIN = 4
        private const val LOADING = 5
    }

    interface PaymentAdapterListener {
        fun onItemClick(item: Payment, position: Int)
    }

    /**
     * Matching is exact and case-sensitive, so any type other than the four placeholder strings,
     * such as an ordinary payment, becomes DATA.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].type) {
            "NO_DATA" -> NO_DATA
            "NO_INTERNET_CONNECTION" -> NO_INTERNET
            "TRY_AGAIN" -> TRY_AGAIN
            "LOADING" -> LOADING
            else -> DATA
        }
    }

    override fun getItemCount() = items.size

    /**
     * LOADING has no branch of its own and reaches the loading layout through else.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        DATA -> PaymentViewHolder(createLayoutViewHolder(R.layout.item_payment_layout, parent))
        NO_DATA -> NoDataViewHolder(createLayoutViewHolder(R.layout.item_no_data_layout, parent))
        NO_INTERNET -> NoDataViewHolder(createLayoutViewHolder(R.layout.item_no_data_layout, parent))
        TRY_AGAIN -> NoDataViewHolder(createLayoutViewHolder(R.layout.item_no_data_layout, parent))
        else -> LoadingViewHolder(createLayoutViewHolder(R.layout.item_loading_layout, parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Kotlin requires each branch below to assign both vals exactly once. The else branch also
        // runs for DATA and LOADING rows, but only NoDataViewHolder uses these values.
        val drawableId: Int
        val message: String?
        when (items[position].type) {
            "NO_DATA" -> {
                drawableId = R.drawable.ic_no_notification
                // The message stays null when no Resources was supplied.
                message = resources?.getString(R.string.nd_no_notification)
            }
            "NO_INTERNET_CONNECTION" -> {
                drawableId = R.drawable.ic_no_internet
                message = resources?.getString(R.string.nd_no_internet)
            }
            else -> {
                drawableId = R.drawable.ic_connect_time_out
                message = resources?.getString(R.string.nd_connect_time_out)
            }
        }
        // A LoadingViewHolder matches neither branch, so nothing is bound to it.
        when (holder) {
            is PaymentViewHolder -> holder.onBind(resources, items, listener)
            is NoDataViewHolder -> holder.onBind(resources, items[position].type, drawableId, message, isSignIn, retryListener)
        }
    }
}
