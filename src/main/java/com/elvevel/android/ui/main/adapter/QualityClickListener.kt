/*
 * Applies a choice from the quality list. It records the row as selected, pushes the row's
 * bitrate, width and height into the shared player, then calls the activity's onQualitySelected
 * and the adapter's d.
 */
package com.elvevel.android.ui.main.adapter

import android.view.View
import com.elvevel.android.data.model.ModelSingleton
import com.elvevel.android.ui.main.view.activities.ActivityWatchMovie
import i6.f_2
import i6.g_2
import kotlin.jvm.internal.Ref

class QualityClickListener(
    private val position: Int,
    private val adapter: QualityAdapter,
    private val bitrate: Ref.IntRef,
    private val height: Ref.IntRef,
    private val width: Ref.IntRef
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        ModelSingleton.getInstance()?.isSelected = position
        // This throws a ClassCastException unless the adapter was built with an ActivityWatchMovie
        // context.
        val activity = adapter.context as ActivityWatchMovie
        val player = ActivityWatchMovie.exoPlayer
        // Rebuild the player's track parameters with the chosen bitrate and video size
        val builder = g_2(player.R())
        builder.d = bitrate.element
        builder.a = width.element
        builder.b = height.element
        player.Z(f_2(builder))
        activity.onQualitySelected()
        adapter.d()
    }
}
