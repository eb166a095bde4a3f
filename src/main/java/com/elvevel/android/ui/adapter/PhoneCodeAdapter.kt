/*
 * Shows country dialing codes as rows with a flag, a country name and a code, and colors the
 * selected entry yellow and all others black. filterList swaps in a new list and redraws every
 * row. A tap on a row reports its item and position to the listener.
 */
package com.elvevel.android.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.elvevel.android.R
import com.elvevel.android.data.model.PhoneCode
import com.elvevel.android.util.view.createLayoutViewHolder

import java.util.ArrayList

class PhoneCodeAdapter(
    private val context: Context,
    private var items: ArrayList<PhoneCode>,
    private val listener: PhoneCodeAdapterListener
) : RecyclerView.Adapter<PhoneCodeAdapter.PhoneCodeViewHolder>() {

    interface PhoneCodeAdapterListener {
        fun onItemClick(item: PhoneCode, position: Int)
    }

    inner class PhoneCodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val ivFlag: ImageView = itemView.findViewById(R.id.ivFlag)
        internal val tvCountry: TextView = itemView.findViewById(R.id.tvCountry)
        internal val tvPhoneCode: TextView = itemView.findViewById(R.id.tvPhoneCode)
    }

    /**
     * Stores the given list reference itself, so later changes to that list show up here;
     * notifyDataSetChanged then rebinds all rows.
     */
    internal fun filterList(filterList: ArrayList<PhoneCode>) {
        this.items = filterList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhoneCodeViewHolder = PhoneCodeViewHolder(createLayoutViewHolder(R.layout.item_phone_code_layout, parent))

    override fun onBindViewHolder(holder: PhoneCodeViewHolder, position: Int) {
        val item = items[position]
        // Both branches set the colors because a recycled row keeps whatever color it was last
        // given.
        if (item.isSelected) {
            holder.tvCountry.setTextColor(ContextCompat.getColor(context, R.color.colorYellow))
            holder.tvPhoneCode.setTextColor(ContextCompat.getColor(context, R.color.colorYellow))
        } else {
            holder.tvCountry.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
            holder.tvPhoneCode.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
        }
        holder.ivFlag.setImageResource(item.flag)
        holder.tvCountry.text = item.name
        holder.tvPhoneCode.text = item.dialCode
        // The click listener is replaced on every bind and captures this item and the position it
        // had when bound.
        holder.itemView.setOnClickListener {
            listener.onItemClick(item, position)
        }
    }

    override fun getItemCount() = items.size
}
