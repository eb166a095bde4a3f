/*
 * Kodein binding function that builds a new MovieRepository on every invocation, handing it the
 * ServiceCoreApi and ProfilePreference resolved from the container, in that constructor order.
 */
package com.elvevel.android

import com.elvevel.android.data.network.api.ServiceCoreApi
import com.elvevel.android.data.preference.ProfilePreference
import com.elvevel.android.data.repository.MovieRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

object MovieRepositoryProvider : (NoArgSimpleBindingKodein<*>) -> MovieRepository {
    override fun invoke(receiver: NoArgSimpleBindingKodein<*>): MovieRepository =
        MovieRepository(
            receiver.instance<ServiceCoreApi>(),
            receiver.instance<ProfilePreference>()
        )
}
