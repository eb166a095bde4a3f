/*
 * Typed key that lets Kodein look up the PlayerViewModelFactory.
 */
package com.elvevel.android

import com.elvevel.android.ui.player.stream.activity.PlayerViewModelFactory
import org.kodein.di.TypeReference

class PlayerViewModelFactoryRef: TypeReference<PlayerViewModelFactory>()
