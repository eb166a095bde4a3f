/*
 * Constructs a ProfilePreference from a single Kodein-resolved dependency through a simple binding
 * that carries no typed context.
 */
package com.elvevel.android

import com.elvevel.android.data.preference.ProfilePreference
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

object ProfilePreferenceBinding: (NoArgSimpleBindingKodein<*>) -> ProfilePreference {
    override fun invoke(p1: NoArgSimpleBindingKodein<*>): ProfilePreference =
        ProfilePreference(p1.instance())
}
