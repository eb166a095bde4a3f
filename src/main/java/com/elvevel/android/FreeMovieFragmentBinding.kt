/*
 * Turns a Kodein binding scoped to a FreeMovieFragment into a FreeMovieViewModelFactory, with the
 * fragment as the first argument.
 */
package com.elvevel.android

import com.elvevel.android.ui.main.fragment.free.FreeMovieFragment
import com.elvevel.android.ui.main.fragment.free.FreeMovieViewModelFactory
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

object FreeMovieFragmentBinding:
    (NoArgBindingKodein<FreeMovieFragment>) -> FreeMovieViewModelFactory {
    /**
     * Two instance() lookups follow, and each is typed by the parameter position it fills.
     */
    override fun invoke(p1: NoArgBindingKodein<FreeMovieFragment>): FreeMovieViewModelFactory =
        FreeMovieViewModelFactory(p1.context,p1.instance(),p1.instance())
}
