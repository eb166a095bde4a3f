/*
 * Typed key that MainViewModelFactoryBinding uses to resolve its MovieRepository.
 */
package com.elvevel.android

import com.elvevel.android.data.repository.MovieRepository
import org.kodein.di.TypeReference

class MainViewModelFactoryBindingMovieRepositoryRef: TypeReference<MovieRepository>()
