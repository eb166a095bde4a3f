/*
 * A second typed key for MovieRepository, kept apart from MovieRepositoryRef.
 */
package com.elvevel.android

import com.elvevel.android.data.repository.MovieRepository
import org.kodein.di.TypeReference

class MovieRepositoryBindingRef: TypeReference<MovieRepository>()
