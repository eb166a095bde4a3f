/*
 * Typed key that lets Kodein look up the CreditCardViewModelFactory.
 */
package com.elvevel.android

import com.elvevel.android.ui.payment.creditcard.CreditCardViewModelFactory
import org.kodein.di.TypeReference

class CreditCardViewModelFactoryRef: TypeReference<CreditCardViewModelFactory>()
