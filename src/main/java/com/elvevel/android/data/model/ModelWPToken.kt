/*
 * Wraps a single RTC token string as an immutable value.
 */
package com.elvevel.android.data.model

data class ModelWPToken(
    val rtcToken: String
)
