/*
 * Supplies the PurchaseViewModelFactory for a PurchaseFragment, built from the fragment and two
 * dependencies fetched from Kodein.
 */
package com.elvevel.android

import com.elvevel.android.ui.library.fragment.purchase.PurchaseFragment
import com.elvevel.android.ui.library.fragment.purchase.PurchaseViewModelFactory
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

object PurchaseFragmentBinding : (NoArgBindingKodein<PurchaseFragment>) -> PurchaseViewModelFactory {
    /**
     * Each instance() resolves the type of the parameter it fills, and a missing binding fails
     * when this runs.
     */
    override fun invoke(p1: NoArgBindingKodein<PurchaseFragment>): PurchaseViewModelFactory =
        PurchaseViewModelFactory(p1.context, p1.instance(), p1.instance())
}
