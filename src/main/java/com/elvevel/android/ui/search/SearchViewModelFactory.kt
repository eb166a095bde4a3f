/*
 * Builds the SearchViewModel with the activity and both repositories passed in at construction.
 */
package com.elvevel.android.ui.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.elvevel.android.data.repository.MovieRepository
import com.elvevel.android.data.repository.account.AccountRepository

class SearchViewModelFactory(
    private val activity: SearchActivity, private val repository: MovieRepository,
    private val accountRepository: AccountRepository
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Returns a SearchViewModel whatever class is asked for; the cast to T is unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SearchViewModel(activity, repository, accountRepository) as T
    }
}
