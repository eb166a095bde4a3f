/*
 * Pairs an access token with a refresh token for a sign-in made with an OTP.
 */
package com.elvevel.android.data.model

data class ModelSignInWithOTP(
    val accessToken: String,
    val refreshToken: String
)
