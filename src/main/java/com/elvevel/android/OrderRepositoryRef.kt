/*
 * Typed key that lets Kodein look up the OrderRepository.
 */
package com.elvevel.android

import com.elvevel.android.data.repository.OrderRepository
import org.kodein.di.TypeReference

class OrderRepositoryRef: TypeReference<OrderRepository>()
