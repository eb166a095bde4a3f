/*
 * Typed key that lets Kodein look up the ProfilePreference.
 */
package com.elvevel.android

import com.elvevel.android.data.preference.ProfilePreference
import org.kodein.di.TypeReference

class ProfilePreferenceRef: TypeReference<ProfilePreference>()
