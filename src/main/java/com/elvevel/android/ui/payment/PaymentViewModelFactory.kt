/*
 * Builds a PaymentViewModel from the activity and the three repositories given to the constructor.
 * Whatever modelClass is requested, it returns a PaymentViewModel cast unchecked to T.
 */
package com.elvevel.android.ui.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.elvevel.android.data.repository.MovieRepository
import com.elvevel.android.data.repository.OrderRepository
import com.elvevel.android.data.repository.account.AccountRepository

class PaymentViewModelFactory(private val activity: PaymentActivity, private val repository: OrderRepository, private val accountRepository : AccountRepository, private val movieRepository: MovieRepository) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T = PaymentViewModel(activity, repository, accountRepository, movieRepository) as T
}
