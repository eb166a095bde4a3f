/*
 * Typed key that MovieListenerUtilBinding uses to resolve its ProfilePreference.
 */
package com.elvevel.android

import com.elvevel.android.data.preference.ProfilePreference
import org.kodein.di.TypeReference

class MovieListenerUtilBindingProfilePreferenceRef: TypeReference<ProfilePreference>()
