/*
 * Every create call returns a DownloadViewModel built from the given fragment and repository
 * through an unchecked cast, whatever modelClass asks for.
 */
package com.elvevel.android.ui.library.fragment.download

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvevel.android.data.repository.library.LibraryRepository

class DownloadViewModelFactory(
    private val fragment: DownloadFragment,
    private val repository: LibraryRepository,
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        DownloadViewModel(fragment, repository) as T
}
