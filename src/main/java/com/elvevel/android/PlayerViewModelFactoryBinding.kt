/*
 * Builds a PlayerViewModelFactory for its Kodein binding.
 */
package com.elvevel.android

import com.elvevel.android.ui.player.stream.activity.PlayerViewModelFactory
import org.kodein.di.bindings.NoArgBindingKodein

internal object PlayerViewModelFactoryBinding : (NoArgBindingKodein<*>) -> PlayerViewModelFactory {
    override fun invoke(it: NoArgBindingKodein<*>): PlayerViewModelFactory {
        // The factory takes no dependencies, so the binding context goes unused.
        return PlayerViewModelFactory()
    }
}
