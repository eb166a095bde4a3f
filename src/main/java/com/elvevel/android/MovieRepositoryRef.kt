/*
 * Typed key that lets Kodein look up the MovieRepository.
 */
package com.elvevel.android

import com.elvevel.android.data.repository.MovieRepository
import org.kodein.di.TypeReference

class MovieRepositoryRef: TypeReference<MovieRepository>()
