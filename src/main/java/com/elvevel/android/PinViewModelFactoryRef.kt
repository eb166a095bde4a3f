/*
 * Typed key that lets Kodein look up the PinViewModelFactory.
 */
package com.elvevel.android

import com.elvevel.android.ui.auth.pin.PinViewModelFactory
import org.kodein.di.TypeReference

class PinViewModelFactoryRef: TypeReference<PinViewModelFactory>()
