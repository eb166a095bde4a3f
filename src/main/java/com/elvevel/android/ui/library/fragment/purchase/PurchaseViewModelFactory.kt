/*
 * Builds the purchase view model from the fragment and the movie and account repositories it was
 * given.
 */
package com.elvevel.android.ui.library.fragment.purchase

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.elvevel.android.data.repository.MovieRepository
import com.elvevel.android.data.repository.account.AccountRepository

class PurchaseViewModelFactory(
    private val fragment: PurchaseFragment,
    private val repository: MovieRepository, private val accountRepository: AccountRepository
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Ignores modelClass and always returns a PurchaseViewModel, cast unchecked to the requested
     * type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PurchaseViewModel(fragment, repository, accountRepository) as T
    }
}
