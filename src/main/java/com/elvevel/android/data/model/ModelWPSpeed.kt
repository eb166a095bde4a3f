/*
 * Immutable pair of a whole-number runtime and a fractional speed.
 */
package com.elvevel.android.data.model

data class ModelWPSpeed(
    val runtime: Long,
    val speed: Double
)
