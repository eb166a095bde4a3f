/*
 * Builds a SmartPayViewModel from the activity and two repositories this factory was given.
 */
package com.elvevel.android.ui.payment.smart

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvevel.android.data.repository.OrderRepository
import com.elvevel.android.data.repository.account.AccountRepository

class SmartPayViewModelFactory(private val activity: SmartPayActivity, private val orderRepository: OrderRepository,
                               private val accountRepository: AccountRepository) :
    ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is never checked, so every call returns a SmartPayViewModel cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SmartPayViewModel(activity, orderRepository, accountRepository) as T

}
