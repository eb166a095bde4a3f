/*
 * Typed key that lets Kodein look up the PaymentViewModelFactory.
 */
package com.elvevel.android

import com.elvevel.android.ui.payment.PaymentViewModelFactory
import org.kodein.di.TypeReference

class PaymentViewModelFactoryRef: TypeReference<PaymentViewModelFactory>()
