/*
 * Builds the option lists for a player's playback-speed and video-quality pickers. Quality lists
 * come from the first track selection in a TrackSelectionArray, with one entry per format, ordered
 * from tallest to shortest. The streaming variant prepends a preselected Auto entry, and the
 * download variant does not.
 */
package com.elvevel.android.ui.player.basecomponent

import android.content.res.Resources
import com.elvevel.android.R
import com.elvevel.android.ui.player.stream.streamdialog.model.PlayBackSpeedModel
import com.elvevel.android.ui.player.stream.streamdialog.model.QualityModel
import com.google.android.exoplayer2.trackselection.TrackSelectionArray

object StreamGenerator {

    /**
     * Gives five speeds from 0.5x to 1.5x with 1.0 preselected. Only the normal entry uses a
     * localized label, and that label is empty when resources is null.
     */
    fun getListPlayBackSpeed(resources: Resources?): ArrayList<PlayBackSpeedModel> {
        val returnedList = arrayListOf<PlayBackSpeedModel>()
        returnedList.add(PlayBackSpeedModel("0.5x", false, 0.5f))
        returnedList.add(PlayBackSpeedModel("0.75x", false, 0.75f))
        returnedList.add(
            PlayBackSpeedModel(
                resources?.getString(R.string.vp_normal).orEmpty(),
                true,
                1.0f
            )
        )
        returnedList.add(PlayBackSpeedModel("1.25x", false, 1.25f))
        returnedList.add(PlayBackSpeedModel("1.5x", false, 1.5f))

        return returnedList

    }

    fun getListQuality(
        resources: Resources?,
        trackSelectionArray: TrackSelectionArray
    ): ArrayList<QualityModel> {
        val listQuality = ArrayList<QualityModel>()
        // Index 0 is the first renderer's selection; when it is null, the result holds only the
        // Auto entry.
        val selection = trackSelectionArray[0]
        if (null != selection) {
            for (index in 0 until selection.length()) {
                val format = selection.getFormat(index)
                // The track index is parsed from the format id, so a non-numeric id makes toInt
                // throw, and a null id gives a null index.
                listQuality.add(
                    QualityModel(
                        titleQuality = format.height.toString(),
                        heightQuality = format.height,
                        trackIndex = format.id?.toInt(),
                        isAutoQuality = false,
                        isSelected = false,
                        bitrate = format.bitrate
                    )
                )
            }
        }
        // An ascending sort read through a reversed view gives descending height. Because sortedBy
        // is stable, equal heights come out in reverse track order. Example: heights 360, 720, 480
        // become 720, 480, 360, and after the Auto insert the list is Auto, 720, 480, 360.
        val sortedHeight = listQuality.sortedBy { it.heightQuality }.asReversed()
        val returnedList = arrayListOf<QualityModel>()
        for (item in sortedHeight) {
            returnedList.add(item)
        }

        // auto quality
        returnedList.add(
            0,
            QualityModel(
                titleQuality = resources?.getString(R.string.vp_auto).orEmpty(),
                heightQuality = 0,
                trackIndex = null,
                isAutoQuality = true,
                isSelected = true,
                bitrate = 0
            )
        )

        return returnedList

    }

    /**
     * Builds the same list as getListQuality without the Auto entry, so no item is preselected and
     * an empty selection yields an empty list.
     */
    fun getListQualityDownload(trackSelectionArray: TrackSelectionArray): ArrayList<QualityModel> {
        val listQuality = ArrayList<QualityModel>()
        val selection = trackSelectionArray[0]
        if (null != selection) {
            for (index in 0 until selection.length()) {
                val format = selection.getFormat(index)
                listQuality.add(
                    QualityModel(
                        titleQuality = format.height.toString(),
                        heightQuality = format.height,
                        trackIndex = format.id?.toInt(),
                        isAutoQuality = false,
                        isSelected = false,
                        bitrate = format.bitrate
                    )
                )
            }
        }
        val sortedHeight = listQuality.sortedBy { it.heightQuality }.asReversed()
        val returnedList = arrayListOf<QualityModel>()
        for (item in sortedHeight) {
            returnedList.add(item)
        }

        return returnedList

    }



}
