/*
 * Immutable value holding a fractional runtime, a state string and a speed.
 */
package com.elvevel.android.data.model

data class ModelWPConfig(
    val runtime: Double,
    val state: String,
    val speed: Double
)
