/*
 * Keeps the user id, phone number, token and refresh token in a private SharedPreferences file and
 * hands them back together as a ProfilePref.
 */
package com.elvevel.android.data.preference

import android.content.Context
import android.content.SharedPreferences

class ProfilePreference(context: Context) {
    private val applicationContext: Context
    /**
     * These four fields hold the key names each value is stored under, not the values themselves.
     */
    private var userId: String
    private var phoneNumber: String
    private var token: String
    private var refreshToken: String

    private val preference: SharedPreferences
        get() = applicationContext.getSharedPreferences("ProfilePref", Context.MODE_PRIVATE)

    init {
        userId = "userId"
        phoneNumber = "phoneNumber"
        token = "token"
        refreshToken = "refreshToken"
        applicationContext = context.applicationContext
    }

    /**
     * Does not touch the user id, which is written separately through writeUserId.
     */
    internal fun writeProfile(pNumber: String, authorize: String, refToken: String) {
        preference.edit().putString(phoneNumber, pNumber).putString(token, authorize).putString(refreshToken, refToken).apply()
    }

    internal fun writeUserId(id: String?) {
        preference.edit().putString(userId, id).apply()
    }

    internal fun updateToken(authorize: String, refToken: String) {
        preference.edit().putString(token, authorize).putString(refreshToken, refToken).apply()
    }

    /**
     * Missing keys read back as empty strings, so a new or cleared file gives a ProfilePref of
     * empty values.
     */
    internal fun readProfile(): ProfilePref {
        return ProfilePref(preference.getString(userId, ""), preference.getString(phoneNumber, ""), preference.getString(token, ""), preference.getString(refreshToken, ""))
    }

    /**
     * Clears every key in the file, including the user id.
     */
    internal fun removeProfile() {
        preference.edit().clear().apply()
    }
}
