/*
 * Supplies the Kodein binding factory that builds a NotificationRepository from the container's
 * ServiceCoreApi instance.
 */
package com.elvevel.android

import com.elvevel.android.data.network.api.ServiceCoreApi
import com.elvevel.android.data.repository.NotificationRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal object NotificationRepositoryBinding : ((NoArgSimpleBindingKodein<*>) -> NotificationRepository) {
    override fun invoke(receiver: NoArgSimpleBindingKodein<*>): NotificationRepository {
        // ServiceCoreApi must be bound in the same container, or resolution fails.
        return NotificationRepository(receiver.instance<ServiceCoreApi>())
    }
}
