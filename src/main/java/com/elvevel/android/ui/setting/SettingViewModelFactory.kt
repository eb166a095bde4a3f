package com.elvevel.android.ui.setting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.elvevel.android.data.repository.library.LibraryRepository

/**
 * This [SettingViewModelFactory] will take care of creating [SettingViewModel] instances.
 */
class SettingViewModelFactory(
    private val activity: SettingActivity,
    private val repository: LibraryRepository
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * This [create] Function always creates a [SettingViewModel], whatever [modelClass] is.
     */
    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The requested class is ignored. Requesting any type other than SettingViewModel fails
        // with a cast error where the result is used.
        return SettingViewModel(activity, repository) as T
    }
}
