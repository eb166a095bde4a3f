/*
 * Shows one playback speed option as a row with a title and a check icon, and lets a tap select
 * it. onBind reads the row's model from the shared list and colors and marks the row by
 * isSelected. It also installs a click listener that changes that same list, refreshes the whole
 * adapter, and then reports the choice through the callback after a delay.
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
import com.elvevel.android.ui.player.stream.streamdialog.model.PlayBackSpeedModel
import com.elvevel.android.util.view.hide
import com.elvevel.android.util.view.show
import java.util.ArrayList

class ItemPlaybackSpeedViewHolder(
    itemView: ItemSampleTextAndCheckboxBinding
) : RecyclerView.ViewHolder(itemView.root) {

    fun onBind(
        listPlaybackSpeed: ArrayList<PlayBackSpeedModel>,
        adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
        materialPlayerCallback: MaterialPlayerAdapter.MaterialPlayerCallback
    ) {
        // A holder with no position has nothing to bind. Otherwise the list must hold at least
        // adapterPosition + 1 items, or the lookup throws.
        if (adapterPosition == RecyclerView.NO_POSITION) return
        val playbackSpeed = listPlaybackSpeed[adapterPosition]

        val title = itemView.findViewById<TextView>(R.id.title)
        val icon = itemView.findViewById<ImageView>(R.id.iconCheck)

        title.text = playbackSpeed.titleSpeed

        if (playbackSpeed.isSelected) {
            title.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
            icon.show()
        } else {
            title.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorGray))
            icon.hide()
        }

        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // loop and clear selected item
                listPlaybackSpeed.forEach {
                    if (it.isSelected) it.isSelected = false
                }

                // selected
                playbackSpeed.isSelected = true

                // This runs after the flags change, so every visible row is re-bound from the new
                // state. That leaves exactly one row white with its check shown.
                adapter.notifyDataSetChanged()

                Handler(Looper.getMainLooper()).postDelayed({
                    materialPlayerCallback.onChangePlaybackSpeed(playbackSpeed)
                }, 400)
            }
        })
    }
}
