/*
 * Typed key that lets Kodein look up the ServiceCoreApi.
 */
package com.elvevel.android

import com.elvevel.android.data.network.api.ServiceCoreApi
import org.kodein.di.TypeReference

class ServiceCoreApiRef: TypeReference<ServiceCoreApi>()
