/*
 * Kodein binding function that constructs a new OrderRepository per invocation from the
 * container's ServiceCoreApi and ProfilePreference, passed in the order the constructor expects.
 */
package com.elvevel.android

import com.elvevel.android.data.network.api.ServiceCoreApi
import com.elvevel.android.data.preference.ProfilePreference
import com.elvevel.android.data.repository.OrderRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

object OrderRepositoryProvider : (NoArgSimpleBindingKodein<*>) -> OrderRepository {
    override fun invoke(receiver: NoArgSimpleBindingKodein<*>): OrderRepository =
        OrderRepository(
            receiver.instance<ServiceCoreApi>(),
            receiver.instance<ProfilePreference>()
        )
}
