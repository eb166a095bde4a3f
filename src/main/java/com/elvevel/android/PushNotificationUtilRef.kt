/*
 * Typed key that lets Kodein look up the PushNotificationUtil.
 */
package com.elvevel.android

import com.elvevel.android.util.notification.PushNotificationUtil
import org.kodein.di.TypeReference

class PushNotificationUtilRef: TypeReference<PushNotificationUtil>()
