/*
 * Kodein binding function that builds a CreditCardViewModelFactory from the CreditCardActivity
 * held as binding context, plus OrderRepository and AccountRepository resolved from the container.
 */
package com.elvevel.android

import com.elvevel.android.data.repository.OrderRepository
import com.elvevel.android.data.repository.account.AccountRepository
import com.elvevel.android.ui.payment.creditcard.CreditCardActivity
import com.elvevel.android.ui.payment.creditcard.CreditCardViewModelFactory
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

object CreditCardViewModelFactoryProvider : (NoArgBindingKodein<CreditCardActivity>) -> CreditCardViewModelFactory {
    override fun invoke(receiver: NoArgBindingKodein<CreditCardActivity>): CreditCardViewModelFactory =
        CreditCardViewModelFactory(
            receiver.context,
            receiver.instance<OrderRepository>(),
            receiver.instance<AccountRepository>()
        )
}
