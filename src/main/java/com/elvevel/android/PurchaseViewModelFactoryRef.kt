/*
 * Typed key that lets Kodein look up the PurchaseViewModelFactory.
 */
package com.elvevel.android

import com.elvevel.android.ui.library.fragment.purchase.PurchaseViewModelFactory
import org.kodein.di.TypeReference

class PurchaseViewModelFactoryRef: TypeReference<PurchaseViewModelFactory>()
