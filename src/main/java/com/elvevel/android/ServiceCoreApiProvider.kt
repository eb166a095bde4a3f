/*
 * Kodein binding function that returns a new ServiceCoreApi on every invocation without resolving
 * anything from the container.
 */
package com.elvevel.android

import com.elvevel.android.data.network.api.ServiceCoreApi
import org.kodein.di.bindings.NoArgSimpleBindingKodein

object ServiceCoreApiProvider : (NoArgSimpleBindingKodein<*>) -> ServiceCoreApi {
    // Built through the companion's invoke operator
    override fun invoke(receiver: NoArgSimpleBindingKodein<*>): ServiceCoreApi =
        ServiceCoreApi()
}
