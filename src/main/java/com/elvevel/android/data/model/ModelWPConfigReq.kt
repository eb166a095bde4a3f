/*
 * Like ModelWPConfig, but adds a socket id and carries runtime as a whole Long.
 */
package com.elvevel.android.data.model

data class ModelWPConfigReq(
    val socketId: String,
    val runtime: Long,
    val state: String,
    val speed: Double
)
