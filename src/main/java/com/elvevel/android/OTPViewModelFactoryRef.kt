/*
 * Typed key that lets Kodein look up the OTPViewModelFactory.
 */
package com.elvevel.android

import com.elvevel.android.ui.auth.otp.OTPViewModelFactory
import org.kodein.di.TypeReference

class OTPViewModelFactoryRef: TypeReference<OTPViewModelFactory>()
