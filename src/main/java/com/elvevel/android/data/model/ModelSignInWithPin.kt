/*
 * Pairs an access token with a refresh token, the same shape as the OTP sign-in model.
 */
package com.elvevel.android.data.model

data class ModelSignInWithPin(
    val accessToken: String,
    val refreshToken: String
)
