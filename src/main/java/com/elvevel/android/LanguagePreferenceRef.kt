/*
 * Typed key that lets Kodein look up the LanguagePreference.
 */
package com.elvevel.android

import com.elvevel.android.data.preference.LanguagePreference
import org.kodein.di.TypeReference

class LanguagePreferenceRef: TypeReference<LanguagePreference>()
