/*
 * Typed key that lets Kodein look up the AuthViewModelFactory.
 */
package com.elvevel.android

import com.elvevel.android.ui.auth.auth.AuthViewModelFactory
import org.kodein.di.TypeReference

class AuthViewModelFactoryRef: TypeReference<AuthViewModelFactory>()
