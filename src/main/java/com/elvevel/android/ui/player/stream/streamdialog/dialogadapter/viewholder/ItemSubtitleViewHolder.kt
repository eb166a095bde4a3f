/*
 * Renders one subtitle language as a row with a title and a check icon, and lets a tap make it the
 * only selected subtitle. onBind takes its model from the shared list at adapterPosition. The
 * click listener clears every isSelected flag in that list, sets the tapped one, refreshes the
 * adapter, and after 400 ms passes the model to onChangeSubtitle.
 */
package com.elvevel.android.ui.player.stream.streamdialog.dialogadapter.viewholder

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elvevel.android.R
import com.elvevel.android.databinding.ItemSampleTextAndCheckboxBinding
import com.elvevel.android.ui.player.stream.streamdialog.dialogadapter.MaterialPlayerAdapter
import com.elvevel.android.ui.player.stream.streamdialog.model.SubtitleModel
import com.elvevel.android.util.view.hide
import com.elvevel.android.util.view.show
import java.util.ArrayList

class ItemSubtitleViewHolder(
    itemView: ItemSampleTextAndCheckboxBinding
) : RecyclerView.ViewHolder(itemView.root) {

    fun onBind(
        listSubtitle: ArrayList<SubtitleModel>,
        adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
        materialPlayerCallback: MaterialPlayerAdapter.MaterialPlayerCallback
    ) {
        if (adapterPosition == RecyclerView.NO_POSITION) return
        val subtitle = listSubtitle[adapterPosition]

        val title = itemView.findViewById<TextView>(R.id.title)
        val icon = itemView.findViewById<ImageView>(R.id.iconCheck)

        title.text = subtitle.language

        if (subtitle.isSelected) {
            title.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
            icon.show()
        } else {
            title.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorGray))
            icon.hide()
        }

        // The listener captures the model from this bind and is replaced on each rebind, so a
        // recycled row never reports an earlier item.
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // loop and clear selected item
                listSubtitle.forEach {
                    if (it.isSelected) it.isSelected = false
                }

                // selected
                subtitle.isSelected = true

                // Rows are redrawn from the list, so the flag changes above must come first.
                adapter.notifyDataSetChanged()

                Handler(Looper.getMainLooper()).postDelayed({
                    materialPlayerCallback.onChangeSubtitle(subtitle)
                }, 400)
            }
        })
    }
}
