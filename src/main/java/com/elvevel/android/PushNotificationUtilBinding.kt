/*
 * Builds a PushNotificationUtil whenever its Kodein binding is invoked, by resolving an Android
 * Context from the container.
 */
package com.elvevel.android

import com.elvevel.android.util.notification.PushNotificationUtil
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object PushNotificationUtilBinding : (NoArgSimpleBindingKodein<*>) -> PushNotificationUtil {
    override fun invoke(it: NoArgSimpleBindingKodein<*>): PushNotificationUtil {
        // The Context comes from a container lookup, not from the binding's own context, so a
        // Context must be bound.
        return PushNotificationUtil(it.dkodein.Instance(TT(PushNotificationUtilBindingContextRef())))
    }
}
