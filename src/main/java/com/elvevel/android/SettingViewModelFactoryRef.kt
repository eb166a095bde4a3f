/*
 * Typed key that lets Kodein look up the SettingViewModelFactory.
 */
package com.elvevel.android

import com.elvevel.android.ui.setting.SettingViewModelFactory
import org.kodein.di.TypeReference

class SettingViewModelFactoryRef: TypeReference<SettingViewModelFactory>()
