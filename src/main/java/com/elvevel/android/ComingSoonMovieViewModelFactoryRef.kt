/*
 * Typed key that lets Kodein look up the ComingSoonMovieViewModelFactory.
 */
package com.elvevel.android

import com.elvevel.android.ui.main.fragment.comingsoon.ComingSoonMovieViewModelFactory
import org.kodein.di.TypeReference

class ComingSoonMovieViewModelFactoryRef: TypeReference<ComingSoonMovieViewModelFactory>()
