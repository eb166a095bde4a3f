/*
 * Typed key naming FreeMovieFragment as a type to the Kodein container.
 */
package com.elvevel.android

import com.elvevel.android.ui.main.fragment.free.FreeMovieFragment
import org.kodein.di.TypeReference

class FreeMovieFragmentRef: TypeReference<FreeMovieFragment>()
