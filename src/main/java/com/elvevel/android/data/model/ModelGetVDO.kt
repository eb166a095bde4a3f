/*
 * Carries a video URL with runtime and watch time, both kept as strings.
 */
package com.elvevel.android.data.model

data class ModelGetVDO(
    val url: String,
    val runtime: String,
    val watchTime: String
)
