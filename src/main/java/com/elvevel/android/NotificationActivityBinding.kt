/*
 * Creates a NotificationViewModelFactory for a NotificationActivity from the activity plus one
 * dependency retrieved through Kodein.
 */
package com.elvevel.android

import com.elvevel.android.ui.notification.NotificationActivity
import com.elvevel.android.ui.notification.NotificationViewModelFactory
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

object NotificationActivityBinding:
    (NoArgBindingKodein<NotificationActivity>) -> NotificationViewModelFactory {
    /**
     * If Kodein has no binding for the inferred type, instance() throws when this runs.
     */
    override fun invoke(p1: NoArgBindingKodein<NotificationActivity>):
            NotificationViewModelFactory = NotificationViewModelFactory(p1.context,p1.instance())
}
