/*
 * Typed key that lets Kodein look up the NotificationViewModelFactory.
 */
package com.elvevel.android

import com.elvevel.android.ui.notification.NotificationViewModelFactory
import org.kodein.di.TypeReference

class NotificationViewModelFactoryRef: TypeReference<NotificationViewModelFactory>()
