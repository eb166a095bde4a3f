/*
 * Pairs an integer error code with a message string.
 */
package com.elvevel.android.data.model

data class ModelError(
    val errorCode: Int,
    val message : String
)
