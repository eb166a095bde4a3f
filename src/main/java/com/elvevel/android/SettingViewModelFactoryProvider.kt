/*
 * Kodein binding function that builds a SettingViewModelFactory from the SettingActivity held as
 * binding context and the LibraryRepository resolved from the container, the only repository it
 * needs.
 */
package com.elvevel.android

import com.elvevel.android.data.repository.library.LibraryRepository
import com.elvevel.android.ui.setting.SettingActivity
import com.elvevel.android.ui.setting.SettingViewModelFactory
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

object SettingViewModelFactoryProvider : (NoArgBindingKodein<SettingActivity>) -> SettingViewModelFactory {
    override fun invoke(receiver: NoArgBindingKodein<SettingActivity>): SettingViewModelFactory =
        SettingViewModelFactory(
            receiver.context,
            receiver.instance<LibraryRepository>()
        )
}
