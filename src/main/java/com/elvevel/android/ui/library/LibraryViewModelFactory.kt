/*
 * Creates the library view model from the library activity passed in, ignoring the requested
 * class.
 */
package com.elvevel.android.ui.library

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LibraryViewModelFactory(
    private val activity: LibraryActivity
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return LibraryViewModel(activity) as T
    }
}
