/*
 * Holds a referral code and its matching link as strings.
 */
package com.elvevel.android.data.model

data class ModelMyReferral(
    val referralCode: String,
    val referralLink: String
)
