/*
 * Builds an AuthViewModelFactory from a Kodein binding whose context is an AuthActivity, as a
 * function object that Kodein can call.
 */
package com.elvevel.android

import com.elvevel.android.ui.auth.auth.AuthActivity
import com.elvevel.android.ui.auth.auth.AuthViewModelFactory
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

object AuthActivityBinding: (NoArgBindingKodein<AuthActivity>) -> AuthViewModelFactory {
    /**
     * p1.context is the AuthActivity, and instance() resolves the type of the factory's second
     * parameter.
     */
    override fun invoke(p1: NoArgBindingKodein<AuthActivity>) =
        AuthViewModelFactory(p1.context, p1.instance())
}
