package com.elvevel.android.data.model.response

/**
 * data is a val so callers can smart-cast it after a null check.
 */
data class GenerateTokenResponse(
    val data: Token? = null
)

/**
 * The token pair that login and token refresh return.
 */
data class Token(
    val access_token: String = "",
    val refresh_token: String = ""
)
