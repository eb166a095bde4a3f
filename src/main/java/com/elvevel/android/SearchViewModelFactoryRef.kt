/*
 * Typed key that lets Kodein look up the SearchViewModelFactory.
 */
package com.elvevel.android

import com.elvevel.android.ui.search.SearchViewModelFactory
import org.kodein.di.TypeReference

class SearchViewModelFactoryRef: TypeReference<SearchViewModelFactory>()
