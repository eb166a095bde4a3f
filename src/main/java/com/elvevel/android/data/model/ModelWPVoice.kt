/*
 * Carries a list of member ids alongside a single mute flag.
 */
package com.elvevel.android.data.model

data class ModelWPVoice(
    val memberIds: ArrayList<Int>,
    val mute: Boolean
)
