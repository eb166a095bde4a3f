/*
 * Carries one read-only message string that must be given at construction.
 */
package com.elvevel.android.data.model.response

data class UpdateDownloadStatusResponse(
    val message: String
)
