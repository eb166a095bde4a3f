/*
 * Keeps the app language in default shared preferences and applies it to a Context's resources.
 * Both onAttach overloads read the stored language, falling back to a given or the current default
 * language, then call setLocale, which stores it again and returns a context whose resources use
 * it; callers must use that returned context.
 */
package com.elvevel.android.util

import android.content.Context
import android.os.Build
import android.preference.PreferenceManager
import androidx.annotation.RequiresApi
import java.util.Locale

object LocaleUtil {
    private const val SELECTED_LANGUAGE = "Locale.Selected.Language"
    internal fun onAttach(context: Context): Context {
        // Locale.getDefault() reflects the last setLocale call in this process, since both update
        // paths change the default.
        val defaultLanguage = Locale.getDefault().language
        val lang = getPersistedData(
            context,
            defaultLanguage
        )
        return setLocale(
            context,
            lang
        )
    }

    internal fun onAttach(
        context: Context,
        defaultLanguage: String
    ): Context {
        val lang = getPersistedData(
            context,
            defaultLanguage
        )
        return setLocale(
            context,
            lang
        )
    }

    internal fun setLocale(
        context: Context,
        lang: String
    ): Context {
        persist(
            context,
            lang
        )
        // From API 24 the locale reaches resources through a new context from
        // createConfigurationContext; below that updateConfiguration changes the given context's
        // resources and the same context is returned.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) updateResources(
            context,
            lang
        ) else updateResourceLegacy(
            context,
            lang
        )
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun updateResources(
        context: Context,
        lang: String
    ): Context {
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val res = context.resources
        val configuration = res.configuration
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        return context.createConfigurationContext(configuration)
    }

    @Suppress("DEPRECATION")
    private fun updateResourceLegacy(
        context: Context,
        lang: String
    ): Context {
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val res = context.resources
        val configuration = res.configuration
        configuration.locale = locale
        configuration.setLayoutDirection(locale)
        res.updateConfiguration(
            configuration,
            res.displayMetrics
        )
        return context
    }

    private fun persist(
        context: Context,
        language: String
    ) {
        val preferences =
            PreferenceManager.getDefaultSharedPreferences(context)
        val editor = preferences.edit()
        editor.putString(
            SELECTED_LANGUAGE,
            language
        )
        // apply writes to memory at once and to disk in the background, so a getPersistedData call
        // right after already sees the new value.
        editor.apply()
    }

    private fun getPersistedData(
        context: Context,
        defaultLanguage: String
    ): String {
        val preferences =
            PreferenceManager.getDefaultSharedPreferences(context)
        // Example: with nothing stored and default "en" the result is "en"; a stored "km" wins
        // over any default.
        return preferences.getString(
            SELECTED_LANGUAGE,
            defaultLanguage
        ).toString()
    }
}
