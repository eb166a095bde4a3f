/*
 * Builds the PIN view model around the account repository given at construction, whatever view
 * model class the provider asks for.
 */
package com.elvevel.android.ui.auth.pin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvevel.android.data.repository.account.AccountRepository

/**
 * Shared by the three PIN screens (input, set, confirm).
 */
class PinViewModelFactory(
    private val repository: AccountRepository
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never read, and the result is cast unchecked.
        return PinViewModel(repository) as T
    }
}
