/*
 * Kodein binding function that builds a new AccountRepository on every invocation, passing it the
 * ServiceCoreApi resolved from the same container.
 */
package com.elvevel.android

import com.elvevel.android.data.network.api.ServiceCoreApi
import com.elvevel.android.data.repository.account.AccountRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

object AccountRepositoryProvider : (NoArgSimpleBindingKodein<*>) -> AccountRepository {
    override fun invoke(receiver: NoArgSimpleBindingKodein<*>): AccountRepository =
        AccountRepository(
            receiver.instance<ServiceCoreApi>()
        )
}
