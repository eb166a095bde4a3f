/*
 * Builds a MainViewModelFactory for a MainActivity context, using repositories resolved from the
 * Kodein container.
 */
package com.elvevel.android

import com.elvevel.android.ui.main.MainActivity
import com.elvevel.android.ui.main.MainViewModelFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object MainViewModelFactoryBinding : (NoArgBindingKodein<MainActivity>) -> MainViewModelFactory {
    override fun invoke(it: NoArgBindingKodein<MainActivity>): MainViewModelFactory {
        // The arguments follow the constructor order: the binding's MainActivity context, then
        // AccountRepository, then MovieRepository.
        return MainViewModelFactory(
            it.context,
            it.dkodein.Instance(TT(MainViewModelFactoryBindingAccountRepositoryRef())),
            it.dkodein.Instance(TT(MainViewModelFactoryBindingMovieRepositoryRef()))
        )
    }
}
