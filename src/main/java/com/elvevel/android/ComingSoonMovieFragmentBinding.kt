/*
 * Creates the view-model factory for a ComingSoonMovieFragment, handing it the fragment and two
 * dependencies looked up from Kodein.
 */
package com.elvevel.android

import com.elvevel.android.ui.main.fragment.comingsoon.ComingSoonMovieFragment
import com.elvevel.android.ui.main.fragment.comingsoon.ComingSoonMovieViewModelFactory
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

object ComingSoonMovieFragmentBinding:
    (NoArgBindingKodein<ComingSoonMovieFragment>) -> ComingSoonMovieViewModelFactory {
    /**
     * Each instance() call resolves the type of the constructor parameter it fills, so the two
     * calls can return different objects.
     */
    override fun invoke(p1: NoArgBindingKodein<ComingSoonMovieFragment>) =
        ComingSoonMovieViewModelFactory(p1.context,p1.instance(),p1.instance())
}
