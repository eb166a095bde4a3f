/*
 * Builds the OTPViewModelFactory for an OTPActivity from the activity and one dependency injected
 * by Kodein.
 */
package com.elvevel.android

import com.elvevel.android.ui.auth.otp.OTPActivity
import com.elvevel.android.ui.auth.otp.OTPViewModelFactory
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

object OTPActivityBinding:
    (NoArgBindingKodein<OTPActivity>) -> OTPViewModelFactory {
    /**
     * p1.context is the activity instance the binding was requested for.
     */
    override fun invoke(p1: NoArgBindingKodein<OTPActivity>): OTPViewModelFactory =
        OTPViewModelFactory(p1.context, p1.instance())
}
