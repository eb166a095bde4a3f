/*
 * Pairs a refresh token with an access token, both non-null strings.
 */
package com.elvevel.android.data.model

data class ModelAuthFacebook(val refreshToken:String,
                                val accessToken: String)
