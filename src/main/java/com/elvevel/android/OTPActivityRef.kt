/*
 * Typed key naming OTPActivity as a type to the Kodein container.
 */
package com.elvevel.android

import com.elvevel.android.ui.auth.otp.OTPActivity
import org.kodein.di.TypeReference

class OTPActivityRef: TypeReference<OTPActivity>()
