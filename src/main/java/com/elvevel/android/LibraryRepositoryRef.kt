/*
 * Typed key that lets Kodein look up the LibraryRepository.
 */
package com.elvevel.android

import com.elvevel.android.data.repository.library.LibraryRepository
import org.kodein.di.TypeReference

class LibraryRepositoryRef: TypeReference<LibraryRepository>()
