/*
 * Supplies a DownloadViewModelFactory built from the DownloadFragment the binding is resolved for,
 * plus one injected dependency.
 */
package com.elvevel.android

import com.elvevel.android.ui.library.fragment.download.DownloadFragment
import com.elvevel.android.ui.library.fragment.download.DownloadViewModelFactory
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

object DownloadFragmentBinding: (NoArgBindingKodein<DownloadFragment>) -> DownloadViewModelFactory {
    /**
     * The single instance() call takes its type from the factory's second constructor parameter.
     */
    override fun invoke(p1: NoArgBindingKodein<DownloadFragment>) =
        DownloadViewModelFactory(p1.context, p1.instance())
}
