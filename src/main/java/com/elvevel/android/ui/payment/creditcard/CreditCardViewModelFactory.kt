/*
 * Lets ViewModelProvider build a CreditCardViewModel tied to the given activity and both
 * repositories, since that view model cannot be built without these arguments.
 */
package com.elvevel.android.ui.payment.creditcard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvevel.android.data.repository.OrderRepository
import com.elvevel.android.data.repository.account.AccountRepository

class CreditCardViewModelFactory(private val activity: CreditCardActivity, private val repository: OrderRepository, private val accountRepository: AccountRepository): ViewModelProvider.NewInstanceFactory(){
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored; because of the unchecked cast, asking for another type fails only
        // where the result is used.
        return CreditCardViewModel(activity, repository, accountRepository) as T
    }
}
