/*
 * Renders one video quality option as a selectable row and reports taps through
 * MaterialPlayerAdapter.MaterialPlayerCallback. Binding colors the title white and shows the check
 * for the selected model, or gray with the check hidden otherwise. A tap moves the single
 * selection within the shared list, re-binds all rows, and then calls onChangeQuality with the
 * chosen model.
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
import com.elvevel.android.ui.player.stream.streamdialog.model.QualityModel
import com.elvevel.android.util.view.hide
import com.elvevel.android.util.view.show
import java.util.ArrayList

class ItemQualityViewHolder(
    itemView: ItemSampleTextAndCheckboxBinding
) : RecyclerView.ViewHolder(itemView.root) {

    fun onBind(
        listQuality: ArrayList<QualityModel>,
        adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
        materialPlayerCallback: MaterialPlayerAdapter.MaterialPlayerCallback
    ) {
        if (adapterPosition == RecyclerView.NO_POSITION) return
        val quality = listQuality[adapterPosition]

        val title = itemView.findViewById<TextView>(R.id.title)
        val icon = itemView.findViewById<ImageView>(R.id.iconCheck)

        // The value gets a "p" suffix, so a titleQuality of 720 shows as 720p.
        title.text = "${quality.titleQuality}p"

        if (quality.isSelected) {
            title.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
            icon.show()
        } else {
            title.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorGray))
            icon.hide()
        }

        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // loop and clear selected item
                listQuality.forEach {
                    if (it.isSelected) it.isSelected = false
                }

                // selected
                quality.isSelected = true

                adapter.notifyDataSetChanged()

                // The callback is posted to the main looper and runs 400 ms after the tap, once
                // the re-bound rows have had time to redraw.
                Handler(Looper.getMainLooper()).postDelayed({
                    materialPlayerCallback.onChangeQuality(quality)
                }, 400)
            }
        })
    }
}
