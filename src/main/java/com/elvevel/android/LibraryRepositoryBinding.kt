/*
 * Builds a LibraryRepository whenever its Kodein binding is invoked, by resolving an ADCDao from
 * the container.
 */
package com.elvevel.android

import com.elvevel.android.data.repository.library.LibraryRepository
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object LibraryRepositoryBinding : (NoArgSimpleBindingKodein<*>) -> LibraryRepository {
    override fun invoke(it: NoArgSimpleBindingKodein<*>): LibraryRepository {
        // The ADCDao must already be bound, or this lookup fails.
        return LibraryRepository(it.dkodein.Instance(TT(LibraryRepositoryBindingADCDaoRef())))
    }
}
