/*
 * Typed key naming AuthActivity as a type to the Kodein container.
 */
package com.elvevel.android

import com.elvevel.android.ui.auth.auth.AuthActivity
import org.kodein.di.TypeReference

class AuthActivityRef: TypeReference<AuthActivity>()
