/*
 * Kodein binding function that builds a new LanguagePreference on every invocation from the
 * Context resolved out of the container.
 */
package com.elvevel.android

import android.content.Context
import com.elvevel.android.data.preference.LanguagePreference
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

object LanguagePreferenceProvider : (NoArgSimpleBindingKodein<*>) -> LanguagePreference {
    override fun invoke(receiver: NoArgSimpleBindingKodein<*>): LanguagePreference =
        LanguagePreference(
            receiver.instance<Context>()
        )
}
