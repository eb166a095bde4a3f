/*
 * Typed key naming LibraryActivity as a type to the Kodein container.
 */
package com.elvevel.android

import com.elvevel.android.ui.library.LibraryActivity
import org.kodein.di.TypeReference

class LibraryActivityRef: TypeReference<LibraryActivity>()
