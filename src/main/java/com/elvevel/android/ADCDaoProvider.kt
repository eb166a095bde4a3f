/*
 * Kodein binding function that resolves a Context from the container and returns the adcDao of the
 * ADCDatabase instance obtained for that Context.
 */
package com.elvevel.android

import android.content.Context
import com.elvevel.android.data.database.ADCDatabase
import com.elvevel.android.data.database.dao.ADCDao
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

object ADCDaoProvider : (NoArgSimpleBindingKodein<*>) -> ADCDao {
    override fun invoke(receiver: NoArgSimpleBindingKodein<*>): ADCDao =
        ADCDatabase.getInstance(
            receiver.instance<Context>()
        ).adcDao
}
