/*
 * Wraps a ModelWatchParty payload with a message and integer code.
 */
package com.elvevel.android.data.model

data class ModelJoinRoom (
    val message: String,
    val code: Int,
    val data: ModelWatchParty
)
