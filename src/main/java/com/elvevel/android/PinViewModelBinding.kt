/*
 * Makes a PinViewModelFactory from one dependency resolved by Kodein, and its star-projected
 * context type accepts a binding of any context.
 */
package com.elvevel.android

import com.elvevel.android.ui.auth.pin.PinViewModelFactory
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

object PinViewModelBinding: (NoArgBindingKodein<*>)-> PinViewModelFactory {
    /**
     * No context is passed on, so the factory does not depend on who requests it.
     */
    override fun invoke(p1: NoArgBindingKodein<*>): PinViewModelFactory =
        PinViewModelFactory(p1.instance())
}
