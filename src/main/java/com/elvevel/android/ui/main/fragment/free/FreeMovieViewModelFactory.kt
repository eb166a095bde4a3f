/*
 * Builds FreeMovieViewModel instances with the fragment and both repositories for
 * ViewModelProvider.
 */
package com.elvevel.android.ui.main.fragment.free

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvevel.android.data.repository.MovieRepository
import com.elvevel.android.data.repository.account.AccountRepository

class FreeMovieViewModelFactory(private val fragment: FreeMovieFragment, private val repository: MovieRepository, private val accountRepository: AccountRepository) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Ignores modelClass and returns a FreeMovieViewModel for any request through an unchecked
     * cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return FreeMovieViewModel(fragment, repository, accountRepository) as T
    }
}
