/*
 * Typed key naming NewMovieFragment as a type to the Kodein container.
 */
package com.elvevel.android

import com.elvevel.android.ui.main.fragment.new_.NewMovieFragment
import org.kodein.di.TypeReference

class NewMovieFragmentRef: TypeReference<NewMovieFragment>()
