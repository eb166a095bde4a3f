/*
 * Produces the NewMovieViewModelFactory for a NewMovieFragment, passing it the fragment and two
 * dependencies resolved by Kodein.
 */
package com.elvevel.android

import com.elvevel.android.ui.main.fragment.new_.NewMovieFragment
import com.elvevel.android.ui.main.fragment.new_.NewMovieViewModelFactory
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

object NewMovieFragmentBinding:
    (NoArgBindingKodein<NewMovieFragment>) -> NewMovieViewModelFactory {
    /**
     * Argument order has to match the factory constructor, because each instance() infers its type
     * from the slot it fills.
     */
    override fun invoke(p1: NoArgBindingKodein<NewMovieFragment>): NewMovieViewModelFactory =
        NewMovieViewModelFactory(p1.context,p1.instance(),p1.instance())
}
