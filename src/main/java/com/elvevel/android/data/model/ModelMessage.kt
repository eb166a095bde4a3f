/*
 * Wraps a single message string.
 */
package com.elvevel.android.data.model

data class ModelMessage(
    val message: String
)
