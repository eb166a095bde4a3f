/*
 * Typed key that lets Kodein look up the NewMovieViewModelFactory.
 */
package com.elvevel.android

import com.elvevel.android.ui.main.fragment.new_.NewMovieViewModelFactory
import org.kodein.di.TypeReference

class NewMovieViewModelFactoryRef: TypeReference<NewMovieViewModelFactory>()
