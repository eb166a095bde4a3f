/*
 * Builds a LibraryViewModelFactory from the LibraryActivity alone and pulls nothing else from
 * Kodein.
 */
package com.elvevel.android

import com.elvevel.android.ui.library.LibraryActivity
import com.elvevel.android.ui.library.LibraryViewModelFactory
import org.kodein.di.bindings.NoArgBindingKodein

object LibraryActivityBinding: (NoArgBindingKodein<LibraryActivity>)->LibraryViewModelFactory {
    /**
     * Only the binding's context is used, so no dependency lookup can fail here.
     */
    override fun invoke(p1: NoArgBindingKodein<LibraryActivity>): LibraryViewModelFactory =
        LibraryViewModelFactory(p1.context)
}
