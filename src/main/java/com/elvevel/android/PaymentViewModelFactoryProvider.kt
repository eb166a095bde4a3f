/*
 * Kodein binding function that builds a PaymentViewModelFactory, combining the PaymentActivity
 * from the binding context with order, account and movie repositories resolved from the container.
 */
package com.elvevel.android

import com.elvevel.android.data.repository.MovieRepository
import com.elvevel.android.data.repository.OrderRepository
import com.elvevel.android.data.repository.account.AccountRepository
import com.elvevel.android.ui.payment.PaymentActivity
import com.elvevel.android.ui.payment.PaymentViewModelFactory
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

object PaymentViewModelFactoryProvider : (NoArgBindingKodein<PaymentActivity>) -> PaymentViewModelFactory {
    override fun invoke(receiver: NoArgBindingKodein<PaymentActivity>): PaymentViewModelFactory =
        PaymentViewModelFactory(
            receiver.context,
            receiver.instance<OrderRepository>(),
            receiver.instance<AccountRepository>(),
            receiver.instance<MovieRepository>()
        )
}
