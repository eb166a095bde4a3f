/*
 * Builds AuthViewModel for ViewModelProvider and hands it the activity and repository, because
 * NewInstanceFactory on its own only calls no-argument constructors.
 */
package com.elvevel.android.ui.auth.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvevel.android.data.repository.account.AccountRepository

class AuthViewModelFactory(
    private val activity: AuthActivity,
    private val repository: AccountRepository
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AuthViewModel(activity, repository) as T
    }
}
