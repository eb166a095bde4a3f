/*
 * Wraps a single token string as a data class value.
 */
package com.elvevel.android.data.model

data class ModelSplashScreen(
    val token: String
)
