/*
 * Typed key naming PurchaseFragment as a type to the Kodein container.
 */
package com.elvevel.android

import com.elvevel.android.ui.library.fragment.purchase.PurchaseFragment
import org.kodein.di.TypeReference

class PurchaseFragmentRef: TypeReference<PurchaseFragment>()
