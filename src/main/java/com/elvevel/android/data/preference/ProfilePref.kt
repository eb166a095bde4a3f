/*
 * Holds the four profile values that ProfilePreference.readProfile returns.
 */
package com.elvevel.android.data.preference

data class ProfilePref(
        var userId: String? = "",
        var phoneNumber: String? = "",
        var token: String? = "",
        var refreshToken: String? = ""
)
