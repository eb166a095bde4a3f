/*
 * Builds ComingSoonMovieViewModel instances for ViewModelProvider, handing each one the fragment
 * and both repositories given to the factory.
 */
package com.elvevel.android.ui.main.fragment.comingsoon

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvevel.android.data.repository.MovieRepository
import com.elvevel.android.data.repository.account.AccountRepository

class ComingSoonMovieViewModelFactory(private val fragment: ComingSoonMovieFragment,
                                      private val repository: MovieRepository,
                                      private val accountRepository: AccountRepository
): ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Ignores modelClass and casts unchecked, so it only suits requests for
        // ComingSoonMovieViewModel.
        return ComingSoonMovieViewModel(fragment, repository, accountRepository) as T
    }
}
