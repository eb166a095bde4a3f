/*
 * Typed key that lets Kodein look up the FreeMovieViewModelFactory.
 */
package com.elvevel.android

import com.elvevel.android.ui.main.fragment.free.FreeMovieViewModelFactory
import org.kodein.di.TypeReference

class FreeMovieViewModelFactoryRef: TypeReference<FreeMovieViewModelFactory>()
