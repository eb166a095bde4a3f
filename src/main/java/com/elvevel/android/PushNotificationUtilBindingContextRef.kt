/*
 * Typed key that PushNotificationUtilBinding uses to resolve an Android Context.
 */
package com.elvevel.android

import android.content.Context
import org.kodein.di.TypeReference

class PushNotificationUtilBindingContextRef: TypeReference<Context>()
