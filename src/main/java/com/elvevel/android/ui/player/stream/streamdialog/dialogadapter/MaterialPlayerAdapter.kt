/*
 * Drives one RecyclerView for quality, playback-speed or subtitle choices, all drawn with the same
 * text-and-checkbox row binding. The view holder type is chosen from the element type of the whole
 * list, not from the position or viewType. Each bind hands the holder the full list, this adapter
 * and the callback. Selections go back to the owner through MaterialPlayerCallback.
 */
package com.elvevel.android.ui.player.stream.streamdialog.dialogadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elvevel.android.databinding.ItemSampleTextAndCheckboxBinding
import com.elvevel.android.ui.player.stream.streamdialog.dialogadapter.viewholder.ItemPlaybackSpeedViewHolder
import com.elvevel.android.ui.player.stream.streamdialog.dialogadapter.viewholder.ItemQualityViewHolder
import com.elvevel.android.ui.player.stream.streamdialog.dialogadapter.viewholder.ItemSubtitleViewHolder
import com.elvevel.android.ui.player.stream.streamdialog.model.PlayBackSpeedModel
import com.elvevel.android.ui.player.stream.streamdialog.model.QualityModel
import com.elvevel.android.ui.player.stream.streamdialog.model.SubtitleModel

class MaterialPlayerAdapter<T: Any>(
    private val context: Context,
    private val listGeneric: ArrayList<T>,
    private val materialPlayerCallback: MaterialPlayerCallback
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each method has an empty default body, so an implementer overrides only the one that fits
     * its list.
     */
    interface MaterialPlayerCallback {
        fun onChangeQuality(itemQuality: QualityModel) {}
        fun onChangePlaybackSpeed(itemPlaybackSpeed: PlayBackSpeedModel) {}
        fun onChangeSubtitle(itemSubtitle: SubtitleModel) {}
    }


    /**
     * An empty list passes for any type, but with zero items RecyclerView never asks for a view
     * holder.
     */
    inline fun <reified T> ArrayList<*>.checkItemsAre() = all { it is T }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row creation scans the whole list. A list that mixes types fails all three checks
        // and reaches the exception below.
        return if (listGeneric.checkItemsAre<QualityModel>()){
            ItemQualityViewHolder(
                ItemSampleTextAndCheckboxBinding.inflate(
                    LayoutInflater.from(
                        context
                    ), parent, false))
        } else if (listGeneric.checkItemsAre<PlayBackSpeedModel>()) {
            ItemPlaybackSpeedViewHolder(
                ItemSampleTextAndCheckboxBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            )
        } else if (listGeneric.checkItemsAre<SubtitleModel>()) {
            ItemSubtitleViewHolder(
                ItemSampleTextAndCheckboxBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            )
        } else {
            // Thrown for a mixed list or one whose elements are none of the three models. The
            // message does not describe that cause.
            throw IllegalArgumentException("itemView may not be null")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            holder is ItemQualityViewHolder -> {
                // The unchecked cast relies on the element check made when the holder was created.
                // The position is not passed, so the holder gets the whole list.
                holder.onBind(listGeneric as ArrayList<QualityModel>, this, materialPlayerCallback)
            }
            holder is ItemPlaybackSpeedViewHolder -> {
                holder.onBind(listGeneric as ArrayList<PlayBackSpeedModel>, this, materialPlayerCallback)
            }
            holder is ItemSubtitleViewHolder -> {
                holder.onBind(listGeneric as ArrayList<SubtitleModel>, this, materialPlayerCallback)
            }
            else -> {
                throw IllegalArgumentException("holder may not be null")
            }
        }
    }

    /**
     * The size is read on each call. Because the list is shared with the caller, RecyclerView has
     * to be told about changes to it elsewhere.
     */
    override fun getItemCount(): Int {
        return listGeneric.size
    }
}
