/*
 * Typed key that lets Kodein look up the LibraryViewModelFactory.
 */
package com.elvevel.android

import com.elvevel.android.ui.library.LibraryViewModelFactory
import org.kodein.di.TypeReference

class LibraryViewModelFactoryRef: TypeReference<LibraryViewModelFactory>()
