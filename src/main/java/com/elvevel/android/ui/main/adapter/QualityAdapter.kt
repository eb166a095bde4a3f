/*
 * Shows one selectable row per video quality entry and gives each row a click listener carrying
 * that entry's values. Row creation inflates item_quality and wraps its three child views in a
 * binding. Binding fills in the label, marks the row whose index equals ModelSingleton's
 * isSelected with a check icon and bold text, and attaches a QualityClickListener. The selected
 * index is shared state: the listener writes it and later binds read it.
 */
package com.elvevel.android.ui.main.adapter

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.k0_2
import androidx.recyclerview.widget.l1_2
import com.elvevel.android.R
import com.elvevel.android.data.model.ModelSingleton
import com.google.android.exoplayer2.h0_2
import com.yariksoffice.lingver.Lingver
import bindings.ItemQualityBinding
import kotlin.jvm.internal.Ref
import pe.w_2

class QualityAdapter(private val items: ArrayList<h0_2>, val context: Context) : k0_2() {
    override fun a(): Int {
        return items.size
    }

    override fun f(parent: RecyclerView, viewType: Int): l1_2 {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_quality, parent, false)
        // missingId always holds the id of the lookup about to be checked, so a null result names
        // that view. For example, a missing linear_quality gives "Missing required view with ID:"
        // followed by its resource name.
        var missingId = R.id.checked_quality
        val checkedIcon = w_2.j(R.id.checked_quality, view) as ImageView?
        if (checkedIcon != null) {
            missingId = R.id.linear_quality
            val container = w_2.j(R.id.linear_quality, view) as LinearLayout?
            if (container != null) {
                missingId = R.id.tv_quality
                val textView = w_2.j(R.id.tv_quality, view) as TextView?
                if (textView != null) {
                    val binding = ItemQualityBinding(view as LinearLayout, checkedIcon, container, textView)
                    return QualityViewHolder(binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun e(viewHolder: l1_2, position: Int) {
        val holder = viewHolder as QualityViewHolder
        try {
            // bitrate, height and width are IntRef holders handed to the click listener, which
            // reads their values when the row is tapped.
            val bitrate = Ref.IntRef()
            bitrate.element = items[position].L
            val height = Ref.IntRef()
            height.element = items[position].V
            val width = Ref.IntRef()
            width.element = items[position].U
            // A V value of -1 gets the auto label, and all three values become 0. Otherwise V is
            // shown with a "p" suffix, so 720 shows as "720p".
            if (height.element != -1) {
                holder.qualityText.text = "${height.element}p"
            } else {
                holder.qualityText.text = if (Lingver.getInstance().getLanguage() == "en") {
                    context.getString(R.string.vod_quality_auto)
                } else {
                    "ស្វ័យប្រវត្តិ"
                }
                bitrate.element = 0
                height.element = 0
                width.element = 0
            }

            // A null singleton or a null isSelected throws here, and the catch below only logs it.
            val selectedPosition = ModelSingleton.getInstance()?.isSelected!!
            holder.checkedIcon.visibility = if (position != selectedPosition) View.GONE else {
                View.VISIBLE
            }
            holder.qualityText.setTypeface(
                if (position != selectedPosition) Typeface.DEFAULT else {
                    Typeface.DEFAULT_BOLD
                }
            )

            holder.qualityContainer.setOnClickListener(
                QualityClickListener(position, this, bitrate, height, width)
            )
        } catch (ex: Exception) {
            Log.e("err", ex.localizedMessage)
        }
    }
}
