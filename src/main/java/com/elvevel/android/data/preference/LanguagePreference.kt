/*
 * Stores a language code in a private SharedPreferences file and returns "en" when nothing has
 * been saved.
 */
package com.elvevel.android.data.preference

import android.content.Context
import android.content.SharedPreferences

class LanguagePreference(context: Context) {
    private val applicationContext: Context
    /**
     * Holds the preference key under which the language is stored, not the language itself, and is
     * set in init below.
     */
    private var language: String

    private val preference: SharedPreferences
        get() = applicationContext.getSharedPreferences("LanguagePref", Context.MODE_PRIVATE)

    internal fun setLanguage(lang: String) {
        preference.edit().putString(language, lang).apply()
    }

    internal fun getLanguage(): String? {
        return preference.getString(language, "en")
    }

    init {
        language = "language"
        applicationContext = context.applicationContext
    }
}
