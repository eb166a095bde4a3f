/*
 * Creates NewMovieViewModel with the fragment and both repositories, whatever class is requested.
 * The unchecked cast makes a request for any other ViewModel type fail when the caller uses the
 * result.
 */
package com.elvevel.android.ui.main.fragment.new_

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvevel.android.data.repository.MovieRepository
import com.elvevel.android.data.repository.account.AccountRepository

class NewMovieViewModelFactory(
    private val fragment: NewMovieFragment, private val repository: MovieRepository,
    private val accountRepository: AccountRepository
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return NewMovieViewModel(fragment, repository, accountRepository) as T
    }
}
