/*
 * Pairs a download URL with a runtime that is stored as a Long.
 */
package com.elvevel.android.data.model

data class ModelVDODownload(
    val url: String,
    val runtime: Long
)
