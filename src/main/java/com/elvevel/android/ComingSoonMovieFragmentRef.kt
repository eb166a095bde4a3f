/*
 * Typed key naming ComingSoonMovieFragment as a type to the Kodein container.
 */
package com.elvevel.android

import com.elvevel.android.ui.main.fragment.comingsoon.ComingSoonMovieFragment
import org.kodein.di.TypeReference

class ComingSoonMovieFragmentRef: TypeReference<ComingSoonMovieFragment>()
