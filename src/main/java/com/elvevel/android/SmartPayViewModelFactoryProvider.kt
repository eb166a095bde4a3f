/*
 * Kodein binding function that builds a SmartPayViewModelFactory from the SmartPayActivity held as
 * binding context, plus OrderRepository and AccountRepository resolved from the container.
 */
package com.elvevel.android

import com.elvevel.android.data.repository.OrderRepository
import com.elvevel.android.data.repository.account.AccountRepository
import com.elvevel.android.ui.payment.smart.SmartPayActivity
import com.elvevel.android.ui.payment.smart.SmartPayViewModelFactory
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

object SmartPayViewModelFactoryProvider : (NoArgBindingKodein<SmartPayActivity>) -> SmartPayViewModelFactory {
    override fun invoke(receiver: NoArgBindingKodein<SmartPayActivity>): SmartPayViewModelFactory =
        SmartPayViewModelFactory(
            receiver.context,
            receiver.instance<OrderRepository>(),
            receiver.instance<AccountRepository>()
        )
}
