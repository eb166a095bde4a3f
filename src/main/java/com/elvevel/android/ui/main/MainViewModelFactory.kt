/*
 * Builds MainViewModel instances for a ViewModelProvider, passing in the activity and both
 * repositories that the factory holds.
 */
package com.elvevel.android.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvevel.android.data.repository.MovieRepository
import com.elvevel.android.data.repository.account.AccountRepository

class MainViewModelFactory(
    private val activity: MainActivity,
    private val repository: AccountRepository,
    private val movieRepository: MovieRepository
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The requested class is not checked; every call returns a new MainViewModel cast to T.
        return MainViewModel(activity, repository, movieRepository) as T
    }
}
