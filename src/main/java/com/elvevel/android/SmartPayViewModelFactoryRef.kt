/*
 * Typed key that lets Kodein look up the SmartPayViewModelFactory.
 */
package com.elvevel.android

import com.elvevel.android.ui.payment.smart.SmartPayViewModelFactory
import org.kodein.di.TypeReference

class SmartPayViewModelFactoryRef: TypeReference<SmartPayViewModelFactory>()
