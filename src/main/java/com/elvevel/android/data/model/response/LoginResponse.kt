package com.elvevel.android.data.model.response

/**
 * Same shape as GenerateTokenResponse: the tokens of the signed-in account.
 */
data class LoginResponse(
    val data: Token? = null
)
