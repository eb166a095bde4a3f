/*
 * Typed key that lets Kodein look up the MainViewModelFactory.
 */
package com.elvevel.android

import com.elvevel.android.ui.main.MainViewModelFactory
import org.kodein.di.TypeReference

class MainViewModelFactoryRef: TypeReference<MainViewModelFactory>()
